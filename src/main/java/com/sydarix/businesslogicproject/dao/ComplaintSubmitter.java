/*
 * Submits a complaint text to the server's ComplaintAction/submitQuestion call, together with the
 * phone number saved in preferences, and returns the server's reply message. The reply is an
 * array: element 1 holds a numeric status code and element 2 holds a JSON body whose "message"
 * field is read on success.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.common.ApiClient;
import com.sydarix.businesslogicproject.common.ErrorChecker;

import java.net.SocketException;

import org.json.JSONObject;

public final class ComplaintSubmitter extends FeedbackService
{
  protected ComplaintSubmitter(Context context)
  {
    super(context);
  }

  @Override
  public final String submitComplaint(String content)
    throws Exception
  {
    String message = "";
    JSONObject obj = new JSONObject();
    // The phone number comes from the preference file named by the R.string.netmonitor resource.
    // When no number has been saved, an empty string is sent.
    String phoneNum = PropertyStore.getString(this.context, this.context.getResources().getString(R.string.netmonitor), "phoneNum", "");
    obj.put("usertel", phoneNum);
    obj.put("content", content);
    String[] returnValues = new ApiClient().sendDirectRequest(this.context, "ComplaintAction", "submitQuestion", obj.toString());
    // null: the server cannot be reached, failed as a timeout is
    if (returnValues == null)
      throw new SocketException("无法连接服务器");
    // Element 1 must parse as an integer. Any code below 10 counts as success: for example, "1"
    // reads the "message" field, while "10" goes to the error handler.
    if ((returnValues != null) && (Integer.parseInt(returnValues[1]) < 10)) {
      JSONObject returnInfo = new JSONObject(returnValues[2]);

      message = returnInfo.getString("message");
    }
    else
    {
      // If handleError returns instead of throwing, the method returns the initial empty message.
      ErrorChecker.handleError(returnValues[1]);
    }
    return message;
  }
}
