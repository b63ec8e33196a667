package net.obbelor.boedutea.receiver;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the messages of the Aliyun push service the main screen registers it with; they are
 * only logged.
 */
public class AliYunMessageIntentService extends IntentService {

    public AliYunMessageIntentService() {
        // The name labels the worker thread.
        super("AliYunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The system may pass null here when it restarts the service.
        if (intent != null) {
            // getExtras() may be null, which prints as "null".
            Log.d("AliYun", "message: " + intent.getExtras());
        }
    }
}
