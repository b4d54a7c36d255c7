package unnamed;

/**
 * The greenrobot event bus; getDefault() is the one bus of the app.
 */
public class zx3 extends org.greenrobot.eventbus.EventBus {
}
