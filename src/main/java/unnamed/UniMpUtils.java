package unnamed;

/**
 * CommonUtils under the name some screens use.
 */
public class UniMpUtils extends CommonUtils {
}
