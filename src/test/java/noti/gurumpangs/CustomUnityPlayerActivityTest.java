/*
 * Checks under Robolectric that creating CustomUnityPlayerActivity asks for Noti_service to start,
 * by reading the next started-service intent that the application recorded.
 */
package noti.gurumpangs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityPlayerActivityTest{
	@Test
	public void launchingStartsNotiService(){
		// setup() drives the activity through onCreate, which is where the start request is made.
		Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
		assertEquals(Noti_service.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}
}
