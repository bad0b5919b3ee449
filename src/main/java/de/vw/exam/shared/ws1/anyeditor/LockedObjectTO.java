package de.vw.exam.shared.ws1.anyeditor;

/**
 * What locking and saving an element return.
 */
public class LockedObjectTO {

	private final long lockVersion;
	private final boolean lockedByMe;

	public LockedObjectTO(long lockVersion, boolean lockedByMe) {
		this.lockVersion = lockVersion;
		this.lockedByMe = lockedByMe;
	}

	public long getLockVersion() {
		return lockVersion;
	}

	/**
	 * @return whether this client holds the lock
	 */
	public boolean isLockedByMe() {
		return lockedByMe;
	}
}
