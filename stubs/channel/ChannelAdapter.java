// Stand-in for channel.ChannelAdapter, a third-party SDK that BaseApplication starts among its
// third-party SDKs (initThirdPartySdks) and that no registry serves: it keeps the application
// context it is started with; nothing else in the code calls it.
package channel;

import android.content.Context;

public final class ChannelAdapter {
    private static Context context;

    private ChannelAdapter() {}

    public static void init(Context context) {
        ChannelAdapter.context = context.getApplicationContext();
    }
}
