/*
 * Checks under Robolectric, with a bare Application, that a task run through TaskExecutor passes
 * its background result to onPostExecute and not to onCancelled.
 */
package async;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.pelderix.meetoftuhao.ServerTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncTaskTest {

    /** A task that finishes, not cancelled, hands its result to onPostExecute on the main thread. */
    @Test
    public void aFinishedTaskDeliversItsResultToOnPostExecute() throws Exception {
        // Both callbacks append here, so the list records which callback ran and with what value.
        final List<String> calls = new ArrayList<>();
        new TaskExecutor().execute(new AsyncTask<Void, String>() {
            @Override
            protected String doInBackground() {
                return "address";
            }

            @Override
            protected void onPostExecute(String result) {
                calls.add("onPostExecute " + result);
            }

            @Override
            protected void onCancelled(String result) {
                calls.add("onCancelled " + result);
            }
        });
        // The callback arrives asynchronously, so the test polls until the first entry appears
        // instead of asserting at once.
        ServerTestSupport.waitUntil("the result", () -> !calls.isEmpty());
        // Exactly one entry is expected; an onCancelled call or a second callback would change the
        // printed list.
        assertEquals("[onPostExecute address]", calls.toString());
    }
}
