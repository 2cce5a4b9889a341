package nl.zalnefen.voicemail.background.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.UserManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Objects;

import nl.zalnefen.voicemail.background.workers.RecipientSyncWorker;
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker;
import nl.zalnefen.voicemail.background.workers.synchronisation.QuotaSyncWorker;

/**
 * Schedules the memo, recipient and quota sync workers once the device has booted and the user's
 * storage can be read.
 */
public class BootReceiver extends BroadcastReceiver {

    /**
     * The storage check comes before the action check, so a locked-boot broadcast returns before
     * any worker touches preferences. A null action throws from requireNonNull rather than being
     * ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Make sure we have access to the preferences
        if (!canAccessPreferences(context)) return;

        // Check that the action matches what we expect
        if (!isExpectedAction(Objects.requireNonNull(intent.getAction()))) return;

        // Prepare the MemoSyncWorker
        MemoSyncWorker.Companion.prepare(true);

        // Prepare the RecipientSyncWorker
        RecipientSyncWorker.Companion.prepare();

        // Prepare the QuotaSyncWorker
        QuotaSyncWorker.Companion.prepare();

        // Unregister itself
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    /**
     * Tests if the provided context gives us access to the preferences
     *
     * @param context context used to check the availability
     * @return true iff access to the preferences is possible
     */
    private boolean canAccessPreferences(Context context) {
        // Credential-protected storage and isUserUnlocked exist only from API 24 (N) onwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Being in locked boot mode means we cannot access credential protected storage yet
            UserManager userManager = context.getSystemService(UserManager.class);
            // A missing UserManager counts as locked, so nothing gets scheduled.
            return userManager != null && userManager.isUserUnlocked();
        } else {
            // Locked boot is not supported, so there's no way we're in locked boot mode
            return true;
        }
    }

    /**
     * Test if the provided action is one we expect to receive
     *
     * @param action the intent's action
     * @return whether we expect this action
     */
    private boolean isExpectedAction(String action) {
        // On API 24+ either broadcast may arrive; the unlock check above decides whether this one
        // schedules the work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // We expect either the normal boot action, or the locked boot action
            return action.equals(Intent.ACTION_BOOT_COMPLETED) ||
                    action.equals(Intent.ACTION_LOCKED_BOOT_COMPLETED);
        } else {
            // Locked boot is not supported, so we expect the normal boot action
            return action.equals(Intent.ACTION_BOOT_COMPLETED);
        }
    }
}
