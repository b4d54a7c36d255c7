package unnamed;

/** StatusBarColorListener under the name MyInfoFragment uses. */
public interface BackPressedHandler extends StatusBarColorListener {
}
