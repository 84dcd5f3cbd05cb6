/*
 * Holds location settings and the last known address as static fields shared across the process.
 */
package app.amap.location.model;

import android.os.Handler;

public class LocationConfig {
   /**
    * The no-arg Handler binds to the Looper of the thread that first loads this class, so that
    * thread must have one.
    */
   public static Handler mainHandler=new Handler();
   public static long intervalMillis=30000L;
   public static  boolean autoRetry=true;
   public static String lastAddress=null;
    public static String getLastAddress(){
       return lastAddress;
   }
}
