/*
 * Polls roughly every 400 ms. Each pass builds a timestamp string from the current time, re-reads
 * the data file through Read_txt, and handles every row whose first field equals that string. For
 * such a row it sends a Message whose text depends on the third field and whose what is the
 * integer in the fourth field. stopForever clears the volatile isRun flag so the loop ends at its
 * next check. An exception during a pass is swallowed, including one caused by a null result from
 * read_data, and the thread sleeps and retries.
 */
package noti.gurumpangs;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;

public class ServiceThread extends Thread{
	Handler handler;//핸들러
	volatile boolean isRun=true;
	Calendar cal;		//현재 시간
	String[][] datas;
	int index;	//찾을해당 index
	Read_txt rt;
	public ServiceThread(Handler handler){
		this.handler=handler;
		rt=new Read_txt();
	}
	/**
	 * The running loop is not interrupted, so it exits only after its current pass and sleep
	 * finish.
	 */
	public void stopForever(){
		synchronized(this){
			this.isRun=false;
			this.notify();
		}
	}
	
	@Override
	public void run(){
		//반복적으로 수행할 작업을 한다.
		while(isRun){
			cal = Calendar.getInstance();
			//시간 구하기
			int year = cal.get(Calendar.YEAR);
	        int month = cal.get(Calendar.MONTH);
	        int day = cal.get(Calendar.DAY_OF_MONTH);
	        int hour = cal.get(Calendar.HOUR_OF_DAY);
	        int min=cal.get(Calendar.MINUTE);
	        int sec=cal.get(Calendar.SECOND);
	        // Calendar.MONTH is zero-based, hence the +1. Fields are joined without padding, so
	        // the file's first field must use the same unpadded form to match.
	        String now_date=Integer.toString(year)+Integer.toString(month+1)+
	        		Integer.toString(day)+Integer.toString(hour)+
	        		Integer.toString(min)+Integer.toString(sec);
	        
	        try{
	        	datas=rt.read_data();
	        	Log.e("in thread","yeah9999");
	        	Log.e("now data",now_date);
	        	for(int i=0;i<datas.length;++i){
		        	Log.e("his data",datas[i][0]);
	        		now_date=now_date.trim();
	        		datas[i][0]=datas[i][0].trim();
	        		// The timestamp has one-second resolution and passes run every 400 ms, so a
	        		// matching row is hit on two or three passes. Each hit sends a message, but
	        		// they share an id and so replace one notification.
	        		if(now_date.equalsIgnoreCase(datas[i][0])){
	        			Log.e("finally","got it");
	        			Message m=new Message();
	        			// Only the exact text "true" picks the success message.
	        			if (datas[i][2].equals("true")){	//성공한경우
	        				m.obj="가 다 완성되었어요";
	        			}
	        			else{
	        				m.obj="가 다 타버렸어요";
	        			}
	        			// A non-numeric id throws here, and the catch below skips the remaining
	        			// rows for this pass.
	        			m.what=Integer.parseInt(datas[i][3].trim());
	        			handler.sendMessage(m);
	        		}//if
	        		
	        	}//for
        	
        	Thread.sleep(400);
    		}catch(Exception e){
    			try {
					Thread.sleep(400);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
    		}
	        	
		}
	}	
}
