/*
 * Drives Noti_service through the same start path the app uses and checks three things: the
 * notifications it posts from entries in the data file, how Read_txt splits lines, and that its
 * ServiceThread stops on restart and on destroy. Tests share the data file and the service
 * controller field. tearDown clears both after each test.
 */
package noti.gurumpangs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class Noti_serviceTest{
	/**
	 * A relative path, so it resolves against the test's working directory. The service's reader
	 * polls this file.
	 */
	File data=new File("mnt/sdcard/a.txt");
	ServiceController<Noti_service> service;

	@After
	public void tearDown(){
		// Destroying ends the service thread so it cannot outlive the test. Deleting the file lets
		// the next test begin without it.
		if(service!=null&&service.get().thread!=null)
			service.destroy();
		data.delete();
	}

	// As the app does it: the host runs the intent that the activity sent.
	ServiceThread start(){
		Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
		service=Robolectric.buildService(Noti_service.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0,1);
		return service.get().thread;
	}

	// The file's unpadded date form, as ServiceThread builds it.
	static String dueIn(int seconds){
		Calendar c=Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1 below. With month 3, day 5, hour 9, minute 7
		// and second 4, the part after the year is 35974.
		c.add(Calendar.SECOND,seconds);
		return ""+c.get(Calendar.YEAR)+(c.get(Calendar.MONTH)+1)+c.get(Calendar.DAY_OF_MONTH)
				+c.get(Calendar.HOUR_OF_DAY)+c.get(Calendar.MINUTE)+c.get(Calendar.SECOND);
	}

	void write(String... lines) throws Exception{
		data.getParentFile().mkdirs();
		// Files.write creates or truncates the file and ends every line with a line separator.
		Files.write(data.toPath(),Arrays.asList(lines),StandardCharsets.UTF_8);
	}

	// Runs the main looper, where the thread's messages reach the handler, for at most 4 seconds.
	Notification await(int id) throws InterruptedException{
		NotificationManager manager=(NotificationManager)RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Forty passes with 100 ms sleeps make the 4-second bound. Null means no notification with
		// that id appeared in time.
		for(int i=0;i<40;++i){
			shadowOf(Looper.getMainLooper()).idle();
			Notification n=shadowOf(manager).getNotification(id);
			if(n!=null)
				return n;
			Thread.sleep(100);
		}
		return null;
	}

	// The service keeps polling while the file is missing, so entries written after it started are posted.
	@Test
	public void dueEntriesArePostedUnderTheirIds() throws Exception{
		data.delete();
		start();
		// With no file present the reader returns null.
		assertNull(new Read_txt().read_data());
		// Lets the thread poll at least once while the file is missing.
		Thread.sleep(500);
		// Two entries fall due in one second and one in an hour. The last field is the
		// notification id, and true or false picks the finished or burnt text.
		write(dueIn(1)+", cake, true, 7",dueIn(1)+", bread, false, 8",dueIn(3600)+", pie, true, 9");
		Notification done=await(7),burnt=await(8);
		assertEquals("[구름빵 베이커리]",done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("가 다 완성되었어요",done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("가 다 타버렸어요",burnt.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		int both=Notification.FLAG_AUTO_CANCEL|Notification.FLAG_ONLY_ALERT_ONCE;
		assertEquals(both,done.flags&both);
		assertEquals(CustomUnityPlayerActivity.class.getName(),
				shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());
		// The entry an hour away must not be posted within await's bound.
		assertNull(await(9));
	}

	@Test
	public void stringWorksTrimsAndLeavesMissingFieldsNull(){
		// The second line has only its first field, so the other three stay null.
		String[][] datas=new Read_txt().string_works(new String[]{" 2026125972 , cake ,true, 4 ","2026125973"});
		assertArrayEquals(new String[]{"2026125972","cake","true","4"},datas[0]);
		assertArrayEquals(new String[]{"2026125973",null,null,null},datas[1]);
	}

	@Test
	public void restartOrDestroyEndsTheThread() throws Exception{
		ServiceThread thread=start();
		// A second start command, with start id 2, must end the thread that the first command
		// made.
		service.startCommand(0,2);
		thread.join(2000);
		assertFalse(thread.isAlive());
		// The field is read again so that destroy is checked against the thread current after the
		// restart.
		thread=service.get().thread;
		service.destroy();
		thread.join(2000);
		assertFalse(thread.isAlive());
	}
}
