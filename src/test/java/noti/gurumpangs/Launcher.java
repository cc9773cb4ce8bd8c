/*
 * Runs the app headless. It builds the activity, starts the service from the intent that the
 * activity sent, then keeps idling the main looper. Each newly seen notification is printed with
 * its title, its text and the activity that a tap opens.
 */
package noti.gurumpangs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The README's start command, with Robolectric as the Android host: runs for -Dseconds (30 by default).
@RunWith(RobolectricTestRunner.class)
public class Launcher{
	@Test
	public void run() throws InterruptedException{
		Application app=RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
		// Robolectric records started services without running them, so the recorded intent is
		// handed to a built service. startCommand(0,1) passes no flags and start id 1.
		Robolectric.buildService(Noti_service.class,shadowOf(app).getNextStartedService()).create().startCommand(0,1);
		NotificationManager manager=(NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
		Set<Notification> printed=new HashSet<>();
		// With -Dseconds=5 the loop ends 5000 ms after this point.
		long end=System.currentTimeMillis()+1000L*Integer.getInteger("seconds",30);
		while(System.currentTimeMillis()<end){
			// Notifications posted through main-looper messages appear only after the looper is
			// idled.
			shadowOf(Looper.getMainLooper()).idle();
			for(StatusBarNotification posted:manager.getActiveNotifications()){
				Notification n=posted.getNotification();
				// add returns false for a notification already in the set, so each one is printed
				// once rather than on every pass.
				if(printed.add(n))
					System.out.println("notification "+posted.getId()+": "+n.extras.getCharSequence(Notification.EXTRA_TITLE)
							+" "+n.extras.getCharSequence(Notification.EXTRA_TEXT)
							+" (tap opens "+shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName()+")");
			}
			// The pause paces the polling at about ten passes a second.
			Thread.sleep(100);
		}
	}
}
