package de.vw.exam.client.rpc.api;

/**
 * Holds the connection to the server.
 */
public enum ExamServerRepo {
	INSTANCE;

	private IExamServer server;

	public void connect(IExamServer connection) {
		server = connection;
	}

	public IExamServer srv() {
		return server;
	}
}
