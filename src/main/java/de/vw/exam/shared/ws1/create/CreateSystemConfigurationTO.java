package de.vw.exam.shared.ws1.create;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a system configuration; a single null base id means no parent.
 */
public class CreateSystemConfigurationTO extends CreateElementTO {

	private final List<String> baseSysConfigIds = new ArrayList<>();

	public List<String> getBaseSysConfigIds() {
		return baseSysConfigIds;
	}
}
