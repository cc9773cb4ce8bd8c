/*
 * Starts Noti_service each time the Unity player activity is created, after the base activity's
 * own setup has run.
 */
package noti.gurumpangs;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class CustomUnityPlayerActivity extends UnityPlayerActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		startService(new Intent(this,Noti_service.class));
	}
}
