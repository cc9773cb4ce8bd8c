/*
 * Loads a UTF-8 text file and turns each line into a row of comma-separated, trimmed fields. The
 * file is read twice, once to count lines and once to fill an array of that size. read_data
 * returns null if opening or reading fails. ServiceThread calls it on every poll.
 */
package noti.gurumpangs;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class Read_txt {
	public String[][] read_data() {
		
		try {
			BufferedReader reading=new BufferedReader(new InputStreamReader(new FileInputStream("mnt/sdcard/a.txt"),"UTF-8"));
			String temps;
			int line_num=0; //total line numbers
			while((temps=reading.readLine())!=null){
				Log.e("read: ", temps);
				++line_num;
			}
			Log.e("Line num: ", Integer.toString(line_num));
			reading.close();
			
			
			String[] dbs=new String[line_num];
			
			// Reopens the file because the first pass consumed the reader; only as many lines as
			// were counted are read.
			reading=new BufferedReader(new InputStreamReader(new FileInputStream("mnt/sdcard/a.txt"),"UTF-8"));
			for(int i=0;i<line_num;++i)
				dbs[i]=reading.readLine();
			reading.close();
			
			return string_works(dbs);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Reached only after one of the caught exceptions.
		return null;
	}

	/**
	 * Cuts each line at every comma and trims the pieces, so "a, b ,c,d" becomes
	 * {"a","b","c","d"}. Each dbs entry is overwritten with its unconsumed remainder as it goes. A
	 * line with fewer than four fields leaves trailing nulls; a fifth field throws
	 * ArrayIndexOutOfBoundsException.
	 */
	String[][] string_works(String[] dbs){
		String[][] datas=new String[dbs.length][4]; //date 시간, 내용, 성공했는지, id값
		
		for(int i=0;i<dbs.length;++i){
			int pos,num=0;
			while(true){
				pos=dbs[i].indexOf(",");
				if(pos==-1){
					datas[i][num]=dbs[i].trim();
					break;
				}
				datas[i][num]=dbs[i].substring(0, pos).trim();
				++num;
				dbs[i]=dbs[i].substring(pos+1);
			}
		}
		
		return datas;
	}
}
