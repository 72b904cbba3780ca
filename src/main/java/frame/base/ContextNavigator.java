/*
 * Abstract click listener holding a Context, with helpers that start an activity class plainly,
 * with clear-top, or with single-top and reorder-to-front flags, and that finish the context as an
 * Activity.
 */
package frame.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public abstract class ContextNavigator implements View.OnClickListener {

    public Context context;

    public ContextNavigator(Context context) {
        this.context = context;
    }

    /**
     * The cast requires the context to be an Activity; any other context throws
     * ClassCastException.
     */
    public void finishActivity() {
        ((Activity) context).finish();
    }

    public void startActivity(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public void startActivityClearTop(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void startActivityNewTask(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

}
