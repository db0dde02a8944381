/*
 * Measures network latency for NetAkey in the background by running the system ping five times and
 * reading the average round-trip time, then shows a toast on the main thread that grades it.
 * doInBackground returns the average as a string, and onPostExecute parses it and picks a message
 * by latency band: below 50 ms, below 200 ms, or higher. On mobile data the message also depends
 * on signalStrength. A result is produced only while the activity's running flag is set, and the
 * task then calls NetAkey.setRunning with false.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

final class NetSpeedTask extends AsyncTask
{
    final NetTestController holder;

    @Override
    protected final Object doInBackground(Object... params)
    {
        return this.pingLatency();
    }

    @Override
    public final void onPostExecute(Object object)
    {
        String s = (String)object;
        if(s != null)
        {
            // The average is in milliseconds, as ping prints it in its summary.
            float latency = Float.parseFloat(s);
            // The mobile grading applies only when Wi-Fi is off and the activity reports a mobile
            // network; every other case, including Wi-Fi on, uses the plain grading below.
            if(!this.holder.activity.wifiManager.isWifiEnabled() && this.holder.activity.isMobileNetwork())
            {
                if(latency < 50.0F)
                {
                    this.holder.activity.showToast("您当前的网速很棒，请放心使用！");
                }
                else if(latency < 200.0F)
                {
                    // A signalStrength above -75 counts as a normal signal, e.g. -70 passes and
                    // -80 does not; from 200 ms up, the message likewise depends only on this
                    // test.
                    if(this.holder.activity.signalStrength > -75)
                    {
                        this.holder.activity.showToast("您当前的手机信号正常，网速正常！");
                    }
                    else
                    {
                        this.holder.activity.showToast("您当前的手机信号较弱，网速一般！");
                    }
                }
                else if(this.holder.activity.signalStrength > -75)
                {
                    this.holder.activity.showToast("您当前的网络连接不稳定，可能会发生部分中断！");
                }
                else
                {
                    this.holder.activity.showToast("您当前的手机信号较弱，网速较差！");
                }
            }
            else
            {
                // Without the mobile case, only latency matters; for example, 120 ms gives the
                // middle message.
                if(latency < 50.0F)
                {
                    this.holder.activity.showToast("您当前的网速很棒，请放心使用！");
                    return;
                }

                if(latency < 200.0F)
                {
                    this.holder.activity.showToast("您当前的网速正常！");
                }
                else
                {
                    this.holder.activity.showToast("您当前的网速一般！");
                    return;
                }
            }
        }
    }

    // Pings a fixed host and returns the average round-trip time from the summary line,
    // or null when the test is no longer running or no summary was found
    private String pingLatency()
    {
        Process process;
        BufferedReader reader;
        String result;
        result = null;
        try {
            // Sends five pings to the fixed host; reading the output blocks until ping exits, so
            // this must run off the main thread.
            process = Runtime.getRuntime().exec("ping -c 5 www.baidu.com");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        }

        catch (IOException e) {
            // If the process cannot be started, null is returned, and onPostExecute ignores it.
            return result;
        }
        // Only the last output line is kept, because ping ends its output with the rtt summary.
        String lastLine = "";
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                lastLine = line;
            }
            if (lastLine.contains("rtt")) {
                String[] parts = lastLine.split(" = ");
                // For a summary like "rtt min/avg/max/mdev = 10.1/20.2/30.3/4.4 ms", the part
                // after " = " splits on "/" and index 1 gives 20.2.
                String[] times = parts[1].split("/");
                String average = times[1];
                // If the test has already stopped, for example through the timeout in
                // NetCheckRunnable, the average is discarded and null is returned.
                if (this.holder.activity.running) {
                    NetAkey.setRunning(this.holder.activity, false);
                    result = average;
                }
            }
        } catch (IOException e) {
            result = null;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    NetSpeedTask(NetTestController controller)
    {
        holder = controller;
    }
}
