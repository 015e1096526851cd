// The start (run: mvn -q test -Dtest=StartApp): does the host's part of starting the app, with
// Robolectric as the device. It starts the stand-in server, launches SplashActivity with the
// launcher intent, lets the splash animation end and its tasks finish, follows the activity it
// starts to the home, and prints the titles each home list shows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevia.vhdmoviesonline2023.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = follow(intent);
        Activity activity = follow(shadowOf(splash).getNextStartedActivity());
        int[] lists = {R.id.category_list, R.id.latest_list, R.id.popular_list, R.id.history_list};
        String[] names = {"Categories", "Latest", "Popular", "History"};
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = activity.findViewById(lists[i]);
            StringBuilder titles = new StringBuilder(names[i] + ":");
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
                adapter.bindViewHolder(holder, position);
                View title = holder.itemView.findViewById(lists[i] == R.id.category_list ? R.id.cat_text : R.id.text);
                titles.append(" [").append(((TextView) title).getText()).append("]");
            }
            System.out.println(titles);
        }
    }

    /**
     * Starts the activity the intent names and runs its main thread until the splash animation has
     * ended and its tasks have finished.
     */
    private static Activity follow(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getShortClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }
}
