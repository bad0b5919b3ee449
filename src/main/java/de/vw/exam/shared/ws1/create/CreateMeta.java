package de.vw.exam.shared.ws1.create;

/**
 * Factory of the create transfer objects.
 */
public class CreateMeta {

	public static final CreateMeta FACTORY = new CreateMeta();

	public CreateSystemConfigurationTO createCreateSystemConfigurationTO() {
		return new CreateSystemConfigurationTO();
	}
}
