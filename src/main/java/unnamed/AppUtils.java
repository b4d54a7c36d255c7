package unnamed;

/**
 * CommonUtils under the name some screens use.
 */
public class AppUtils extends CommonUtils {
}
