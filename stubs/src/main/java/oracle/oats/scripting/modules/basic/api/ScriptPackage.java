package oracle.oats.scripting.modules.basic.api;

/**
 * Stand-in for the OpenScript script host's script package: where the running script keeps its
 * files.
 */
public class ScriptPackage {
	private final String repositoryPath;

	public ScriptPackage(String repositoryPath) {
		this.repositoryPath = repositoryPath;
	}

	public String getRepositoryPath() {
		return repositoryPath;
	}
}
