package de.vw.exam.shared.ws1.types;

import java.util.ArrayList;
import java.util.List;

/**
 * A qualified name made of simple names, shown joined with ".".
 */
public class FullnameTO extends DisplayTextTO {

	private final List<NameTO> parts = new ArrayList<>();

	public List<NameTO> getParts() {
		return parts;
	}

	@Override
	public String getDisplayText() {
		StringBuilder text = new StringBuilder();
		for (NameTO part : parts) {
			text.append(text.length() > 0 ? "." : "").append(part.getDisplayText());
		}
		return text.toString();
	}
}
