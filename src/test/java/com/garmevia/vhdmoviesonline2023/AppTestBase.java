/*
 * Shared base for the app's Robolectric tests. Before each test it starts StandInServer and makes
 * AsyncTask background work run inline. Its static helpers launch an activity and drain the main
 * looper, read the next started intent, cut the network, and bind a RecyclerView row by hand so
 * the row's views can be inspected.
 */
package com.garmevia.vhdmoviesonline2023;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/**
 * Runs the app against the stand-in server; AsyncTasks run where they are started, and their
 * results wait in the main looper until idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        // Runnable::run executes the background work on the calling thread. StartTest and
        // WatchTest install their own executor after this when they need a different order.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() drives the activity to resumed, then idle() delivers the pending AsyncTask results
     * so assertions see loaded data.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A null active network makes connectivity checks report no connection.
     */
    static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * The row the list's adapter binds at that position.
     */
    static View row(RecyclerView list, int position) {
        // Creating and binding a fresh holder yields the row even when the list has not laid out
        // that position. Using the adapter's own view type picks the right layout in mixed lists.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
