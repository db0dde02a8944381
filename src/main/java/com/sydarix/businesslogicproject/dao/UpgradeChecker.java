/*
 * Asks the server's UpgradeAction/getNewVersion call for a newer version. It sends the saved phone
 * number, the caller's current version and the channel code from the app manifest's meta-data.
 * Element 2 of the reply is parsed into UpdateInfo only when the status is "1".
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.common.ApiClient;
import com.sydarix.businesslogicproject.common.ErrorChecker;
import com.sydarix.businesslogicproject.bean.UpdateInfo;

import java.net.SocketException;

import org.json.JSONObject;

public final class UpgradeChecker implements UpgradeService
{
  private Context context;

  public UpgradeChecker(Context context)
  {
    this.context = context;
  }

  @Override
  public final UpdateInfo checkUpdate(String currentVersion) throws Exception
  {
    UpdateInfo updateInfo = new UpdateInfo();
    JSONObject obj = new JSONObject();
    // Read from the same netmonitor preference file that ComplaintSubmitter uses, and empty when
    // unset.
    String telNum = PropertyStore.getString(this.context, this.context.getResources().getString(R.string.netmonitor), "phoneNum", "");
    // Without GET_META_DATA, metaData is null.
    String channelCode = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
    obj.put("usertel", telNum);
    obj.put("versionnow", currentVersion);
    obj.put("channelcode", channelCode);
    String[] returnValues = new ApiClient().sendDirectRequest(this.context, "UpgradeAction", "getNewVersion", obj.toString());
    // null: the server cannot be reached, failed as a timeout is
    if (returnValues == null)
      throw new SocketException("无法连接服务器");
    // When the status is "1", the parsed object replaces the empty default.
    if ((returnValues != null) && (returnValues[1].equals("1")))
    {
      Gson gson = new Gson();
      updateInfo = gson.fromJson(returnValues[2], UpdateInfo.class);
      return updateInfo;
    }

    ErrorChecker.handleError(returnValues[1]);
    // If handleError returns, callers get an empty UpdateInfo rather than null.
    return updateInfo;
  }
}
