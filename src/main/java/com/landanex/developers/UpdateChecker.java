/*
 * Checks a remote service for a newer build of the running app and, if one exists, shows a
 * full-screen update prompt. Constructing the class reads the installed version code, then starts
 * the background task if any network is connected. The task posts the package name, parses the
 * JSON reply into its own fields and stores the HTTP status in the shared responseCode. Back on
 * the UI thread, onPostExecute compares the server version with the installed one and calls
 * show_update_dialog only when the server's is higher.
 */
package com.landanex.developers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.shashi.shashi.R;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

public class UpdateChecker {
    String TAG = UpdateChecker.class.getSimpleName();

	Activity activity;

	int current_v_code;

    /**
     * Written by the background task; responseCode starts at 0, so unless a request completes with
     * 200 the UI-thread check does nothing.
     */
    HttpURLConnection conn;
    int responseCode;
	/**
	 * Construction alone triggers the whole check; the result arrives later, after the constructor
	 * has returned.
	 */
	public UpdateChecker(Activity _activity) {
		activity = _activity;
		try {
			current_v_code = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure current_v_code stays 0, so any positive server version counts as newer.
			e.printStackTrace();
		}

		//Check Internet Connection
        if (isConnectingToInternet())
            //Call AsyncTask for check update.
            new check_update().execute();
    }

    /**
     * Neither back press nor an outside touch closes the dialog, so only its buttons dismiss it.
     */
    public void show_update_dialog(String _title, String _description, boolean _is_force_update){

        final Dialog dialog_update = new Dialog(activity);
        dialog_update.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_update.setContentView(R.layout.dialog_update_app);
        dialog_update.setCancelable(false);
        dialog_update.setCanceledOnTouchOutside(false);
        dialog_update.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_update.getWindow().setDimAmount(0.0f);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the window's current attributes first means only width, height and gravity
        // change.
        params.copyFrom(dialog_update.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        dialog_update.getWindow().setAttributes(params);

        TextView tv_tilte = dialog_update.findViewById(R.id.tv_title);
        TextView tv_description = dialog_update.findViewById(R.id.tv_description);
        TextView tv_latter = dialog_update.findViewById(R.id.textview_latter);
        TextView tv_update = dialog_update.findViewById(R.id.textview_update);
        View view_buttons = dialog_update.findViewById(R.id.view_buttons);
        View view_button_saperator = dialog_update.findViewById(R.id.view_button_saperator);

        tv_tilte.setText(_title);

        // The description is rendered as HTML; API 24 and up need the overload that takes a mode
        // flag.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            tv_description.setText(_description);
            tv_description.setText(Html.fromHtml(_description, Html.FROM_HTML_MODE_LEGACY));

        }else{
            tv_description.setText(_description);
            tv_description.setText(Html.fromHtml(_description));
        }

        //Hide the later button for forced updates
        if (_is_force_update){
            // For a forced update the later button and its separator are hidden, leaving the
            // update button as the only way to close the dialog.
            tv_latter.setVisibility(View.GONE);
            view_button_saperator.setVisibility(View.GONE);
        }else{
            tv_latter.setVisibility(View.VISIBLE);
            view_button_saperator.setVisibility(View.VISIBLE);
        }

        //Later button just closes the dialog
        tv_latter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_update.dismiss();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_update.dismiss();
                try {
                    // The market scheme is tried first; if no app handles it, the same package id
                    // is opened as a web page instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
            }
        });

        tv_latter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_update.dismiss();
            }
        });
        dialog_update.show();
	}

	/**
	 * doInBackground fills these fields off the main thread; AsyncTask then runs onPostExecute on
	 * the UI thread after it returns, so they are read only once set.
	 */
	public class check_update extends AsyncTask<Void, Object, Void> {
		
		String _title;
		String _description;
		int _version_code;
		boolean _is_force_update;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {

			try{
                String SERVICE_API = activity.getString(R.string.api_url);
                URL url = new URL(SERVICE_API);
                String data = "";
                // The request body is one form field, AppId, holding the URL-encoded package name.
                data += "AppId" + "=" + URLEncoder.encode(activity.getPackageName(), "UTF-8");

                Log.d(TAG,"url->"+url+data);

                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // After URL encoding the body is plain ASCII, so its byte count matches the
                // declared fixed length.
                conn.setFixedLengthStreamingMode(data.getBytes().length);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.addRequestProperty("Cache-Control", "no-cache");

                PrintWriter out = new PrintWriter(conn.getOutputStream());
                out.print(data);
                out.close();

                responseCode = conn.getResponseCode();
                String response = "";
                // For error statuses getInputStream throws, which skips parsing and leaves the
                // fields at their defaults.
                Scanner inStream = new Scanner(conn.getInputStream());

                //read the whole response into one string
                while(inStream.hasNextLine())
                    response += (inStream.nextLine());
                inStream.close();
                conn.disconnect();
                Log.d(TAG,"responseCode->"+responseCode);
                Log.d(TAG,"response->"+response);
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    JSONObject jObj = new JSONObject(response);
                    // If status is not "success", _version_code stays 0 and no dialog appears.
                    if (jObj.getString("status").equals("success")){

                        _title = jObj.getString("title");
                        _description = jObj.getString("description");
                        _version_code = jObj.getInt("ver_no");
                        // Only the exact string "1" marks a forced update; any other value makes
                        // it optional.
                        if (jObj.getString("is_update").equals("1")){
                            _is_force_update = true;
                        }else{
                            _is_force_update = false;
                        }

                    }
				}
			}catch(Exception e){
				// Network, I/O and JSON errors, such as a missing key, all end here; onPostExecute
				// still runs with whatever was set.
				e.printStackTrace();
            }
            return null;
		}
	
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			try{
				if (responseCode == HttpURLConnection.HTTP_OK) {
					// With installed version 12, a server ver_no of 13 shows the dialog, while 12
					// or lower shows nothing.
					if (_version_code > current_v_code){
                    	show_update_dialog(_title,_description,_is_force_update);
					}
				} else if(responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_NO_CONTENT || responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	

	public boolean isConnectingToInternet() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm!= null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				// Returns true at the first network whose state is CONNECTED; with no manager, no
				// info or none connected it falls through to false.
				for (int i = 0; i < info.length; i++) 
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
			}
		}
		return false;
	}
}
