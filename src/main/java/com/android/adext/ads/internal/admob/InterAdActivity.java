/*
 * Activity that, on creation, hands its own Messenger to the sender named in its launch intent and
 * then waits to be told to close. The intent must carry a Messenger under
 * AmInterstitialAd.getExtraKey(). The activity sends it a message with what 1 and replyTo set, and
 * finishes when its handler receives what 2.
 */
package com.android.adext.ads.internal.admob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

public class InterAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Messenger messenger = new Messenger(new ActivityHandler(this));
        Intent intent = getIntent();
        Parcelable extra = intent.getParcelableExtra(AmInterstitialAd.getExtraKey());
        // Cast straight to Messenger; the launching side must put a Messenger under
        // "extra_client".
        Messenger targetMessenger = (Messenger) extra;
        Message message = Message.obtain();
        message.replyTo = messenger;
        message.what = AmInterstitialAd.getRequestWhat();
        try {
            // A RemoteException, raised when the receiving side is gone, is only printed, and the
            // activity stays open.
            targetMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    static final class ActivityHandler extends Handler {

        /**
         * Weak, so a pending message can't keep a destroyed activity alive; a cleared reference
         * makes the message a no-op.
         */
        private WeakReference<InterAdActivity> activityRef;

        ActivityHandler(InterAdActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Only what 2 finishes the activity; other codes are ignored.
            if (msg.what == 2) {
                activity.finish();
            }
        }
    }

}
