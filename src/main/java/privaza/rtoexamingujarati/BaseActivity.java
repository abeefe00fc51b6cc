/*
 * Plain activity base whose getActivity returns the activity itself to subclasses.
 */
package privaza.rtoexamingujarati;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Activity getActivity() {
        return this;
    }

}
