package oracle.oats.scripting.modules.utilities.api;

/**
 * Stand-in for the OpenScript script host's utilities service; only its SQL service is used.
 */
public class UtilitiesService {
	private final SQLService sqlService = new SQLService();

	public SQLService getSQLService() {
		return sqlService;
	}
}
