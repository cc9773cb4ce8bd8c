/*
 * Runs a background service that starts a polling thread and turns each message the thread posts
 * into a status-bar notification that opens CustomUnityPlayerActivity when tapped. onStartCommand
 * fetches the NotificationManager and replaces any running thread with a new one sharing this
 * service's handler. The handler builds the notification from msg.obj and posts it with msg.what
 * as its id. onDestroy stops the thread.
 */
package noti.gurumpangs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.evergreen.totalSimul.R;

public class Noti_service extends Service{
	NotificationManager notiManager;
	ServiceThread thread;

	public static boolean quit=false;
	public static String[][] datas;	//date 시간, 내용, 성공했는지, id값
	public static int data_num;		//읽은 data 숫자
	String[][] datas2=null;
	int MyNoti=0;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Created as a field initializer, so it binds to the Looper of the thread that constructs the
	 * service, and handleMessage runs there rather than on the polling thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			Notification noti1=new Notification(R.drawable.app_icon,"메시지 도착!", 
					System.currentTimeMillis());
			noti1.flags=Notification.FLAG_ONLY_ALERT_ONCE;
			// Auto-cancel removes the notification once the user taps it.
			noti1.flags|=Notification.FLAG_AUTO_CANCEL;
			Intent intent = new Intent(Noti_service.this,CustomUnityPlayerActivity.class); 
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingI=PendingIntent.getActivity(Noti_service.this, 0, intent, 0);
			String arrivedMsg=(String)msg.obj;
			noti1.setLatestEventInfo(Noti_service.this,
					"[구름빵 베이커리]", arrivedMsg, pendingI);			
			// Using msg.what as the id means a later message with the same id replaces the shown
			// notification instead of adding another.
			notiManager.notify(msg.what,noti1);
		}
	};
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		notiManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Stops the previous thread first, so repeated start commands never leave two threads
		// polling and sending duplicate messages.
		if(thread!=null)
			thread.stopForever();
		thread=new ServiceThread(handler);
		thread.start();
		return START_STICKY;
	}

	@Override
	public void onDestroy(){
		thread.stopForever();
		thread=null;
	}
}
