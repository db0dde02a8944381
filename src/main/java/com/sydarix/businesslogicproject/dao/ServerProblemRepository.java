/*
 * Fetches the problem list from the server's getInfoAction/getproblemlist call, sending the
 * logged-in phone, the current date and page 1. The Gson result is returned only when the status
 * in element 1 is exactly "1".
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.sydarix.util.AppUtils;
import com.sydarix.businesslogicproject.common.ApiClient;
import com.sydarix.businesslogicproject.common.ErrorChecker;
import com.sydarix.businesslogicproject.bean.ProblemItem;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.util.ArrayList;

import org.json.JSONObject;

public final class ServerProblemRepository extends ProblemRepository
{
  protected ServerProblemRepository(Context context)
  {
    super(context);
  }

  @Override
  public final ArrayList<ProblemItem> getProblems()
    throws Exception
  {
    ArrayList<ProblemItem> problems = null;
    JSONObject input = new JSONObject();
    // This static is set by LoginService.login when the login response carries a phone number.
    input.put("userTel", ApiClient.userTel);
    input.put("date", AppUtils.getCurrentDate());
    // Only the first page is ever requested.
    input.put("pageno", "1");
    String[] returnValues = new ApiClient().sendRequest(this.context, "getInfoAction", "getproblemlist", input.toString());
    // null: the server cannot be reached, failed as a timeout is
    if (returnValues == null)
      throw new SocketException("无法连接服务器");

    // Success here needs the exact string "1", unlike the below-10 rule used by ComplaintSubmitter
    // and LoginService.
    if ((returnValues != null) && (returnValues[1].equals("1")))
    {
      problems = new ArrayList<ProblemItem>();
      Gson gson = new Gson();
      // Because of type erasure, Gson needs this token to produce an ArrayList<ProblemItem>
      // instead of raw maps.
      Type type = new ProblemTypeToken(this).getType();
      problems = gson.fromJson(returnValues[2], type);
    }
    else
    {
      ErrorChecker.handleError(returnValues[1]);
    }

    // Returns null when the status is not "1" and handleError returns.
    return problems;
  }
}
