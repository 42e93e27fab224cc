/*
 * Connects to Huawei Mobile Services when created, checks for a store update once connected, and
 * shows or hides the game floating window as the activity resumes or pauses. The public methods
 * either return fixed capability flags and values from GameConfig, or start HMS permission, login,
 * payment and update flows. Results of these flows go back to the Unity scene as UnitySendMessage
 * calls to the object "CSendMessageHelper". Login results are stored in fields that the getters
 * IsAdult, GetLimitPlayTimeSecond, GetAccountName and GetSDKCheckLoginData read later, so those
 * getters reflect the most recent authenticated login.
 */
package com.jalvevel.aresvirus;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Display name from the last login whose isAuth was 1; stays empty until such a login.
     */
    private String m_szAccountName = "";
    /**
     * Sign-check fields collected at login and turned into JSON by GetSDKCheckLoginData; it is
     * cleared before each refill so keys from an earlier login do not remain.
     */
    private Map<String, String> m_mapCheckLoginData = new HashMap<String, String>();
    /**
     * Volatile so that a write from the certification callback is seen by getter calls on other
     * threads; it counts as adult until a certification result says otherwise.
     */
    private volatile boolean m_bIsAdult = true;
    /**
     * Allowed play time in seconds: 999999 for adults and before certification, 5400 (90 minutes)
     * otherwise.
     */
    private volatile int m_nPlayableSecond = 999999;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The permission dialog is shown without waiting, so the HMS connection starts at the same
        // time.
        RequestPermission();
        
        // 连接华为移动服务，连接结束后检查更新
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
            	// Runs whatever rst is, so the update check is attempted even when the connection
            	// result is not zero.
            	RequestUpdateFromStore();
            }
        });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // 浮标设置，建议在OnResume接口中调用  
        HMSAgent.Game.showFloatWindow(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 浮标设置，建议在OnPause接口中调用  
        HMSAgent.Game.hideFloatWindow(this);
    }
    
	private void OnSDKLoginCallback(String szParam) {
		// Each helper forwards one SDK event to the same Unity object, which tells events apart by
		// method name.
		UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLoginCallback", szParam);
	}
	private void OnSDKLogoutCallback() {
		UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLogoutCallback", "");
	}
	private void OnSDKBindAccoutCallback() {
		UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKBindAccountCallback", "");
	}
	// 1表示成功
	private void OnSDKPaySuccCallback() {
		UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKPayCallback", "1");
	}
	private void OnSDKPayFailCallback() {
		// Failure sends a text message instead of "1", so the receiver treats any value other than
		// "1" as a failed payment.
		UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKPayCallback", "支付失败");
	}
	private void OnRequestExitGameByGame() {
		UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnRequestExitGameByGame", "");
	}

	/**
	 * Fixed answers describing what this channel build supports.
	 */
	public boolean CanLoginBySDK() {

		return true;
	}
	public boolean CanShowUserCenter() {
		return false;
	}
	public boolean CanShowLogout() {
		return false;
	}
	public int GetChannel() {
		return GameConfig.Game_Channel;
	}
	public boolean NeedShowPayType() {
		return false;
	}
	public String GetBuglyAppID() {
		return "";
	}
	public int GetServerVersion() {

		return GameConfig.SERVER_VERSION;
	}
	public String GetVersionName() {
		// Joins the two config numbers with a dot; for example 3 and 12 give "3.12".
		return GameConfig.SERVER_VERSION + "." + GameConfig.GAME_VERSION;
	}
	public String GetServerIP_Enter() {
		return GameConfig.SERVER_IP_ENTER;
	}
	public boolean IsExistHotFixID() {

		return false;
	}
	public boolean CanAutoRequestMissingTrade() {
		return true;
	}
	public boolean IsAdult() {
		return m_bIsAdult;
	}

	public int GetLimitPlayTimeSecond() {
		return m_nPlayableSecond;
	}

	public void ShowToast(String szText) {
		Toast.makeText(getApplicationContext(), szText, Toast.LENGTH_SHORT).show();
	}
	
	private void RequestPermission() {
		List<String> permissionList = new ArrayList<>();
		// Only permissions not yet granted are added, so when all three are granted the list is
		// empty and no dialog appears.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (!permissionList.isEmpty()) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("权限声明");
				builder.setMessage("游戏基本功能将使用您如下权限：\n" +
						"·电话：获取设备标识码以识别玩家\n" +
						"·存储：用于游戏的存档与读档\n" +
						"拒绝权限会导致游戏无法正常运行");
				builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The array is built when the button is clicked, and the request uses
						// request code 1.
						String[] permissions = permissionList.toArray(new String[permissionList.size()]);
						ActivityCompat.requestPermissions(MainActivity.this, permissions, 1);
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void RequestPay(String szParam, int nPayType) {
		try {
			// Every key is read with getString or getInt, so a missing or mistyped key throws, and
			// the outer catch reports the payment as failed.
			JSONObject jobj = new JSONObject(szParam);

			PayReq payReq = new PayReq();
			payReq.productName = jobj.getString("productName");
			payReq.productDesc = jobj.getString("productDesc");

			payReq.merchantId = jobj.getString("merchantId");
			payReq.applicationID = jobj.getString("applicationID");

			payReq.amount = jobj.getString("amount");
			payReq.requestId = jobj.getString("requestId");
			payReq.country = jobj.getString("country");
			payReq.currency = jobj.getString("currency");
			payReq.sdkChannel = jobj.getInt("sdkChannel");
			payReq.urlVer = jobj.getString("urlver");
			payReq.merchantName = jobj.getString("merchantName");
			payReq.serviceCatalog = jobj.getString("serviceCatalog");
			payReq.url = jobj.getString("url");

			payReq.sign = jobj.getString("sign");

			OrderResult orderResult = new OrderResult();

			HMSAgent.Pay.pay(payReq, new PayHandler() {
				@Override
				public void onResult(int retCode, PayResultInfo payInfo) {
					// retCode 0 with result info counts as success. The codes -1005, 30002 and
					// 30005 are also reported as success, after the callback thread sleeps for two
					// seconds. Any other code is reported as failure.
					if (retCode == 0 && payInfo != null) {
						OnSDKPaySuccCallback();
					} else if (retCode == -1005
							|| retCode == 30002
							|| retCode == 30005) {

						//暂时简化处理，延时两秒直接查询订单
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						OnSDKPaySuccCallback();
					} else {
						OnSDKPayFailCallback();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			OnSDKPayFailCallback();
		}
	}

	public void RequestLogin(boolean autoGuestLogin) {
		// The second argument 1 is passed straight to the HMS login call.
		HMSAgent.Game.login(new LoginHandler() {
			@Override
			public void onChange() {
				//注销成功回调
				OnSDKLogoutCallback();
			}

			@Override
			public void onResult(int retCode, GameUserData gameUserData) {
				// A zero code with a null user, or any nonzero code, is reported to Unity as a
				// logout. A successful login whose isAuth is not 1 sends no callback and stores
				// nothing.
				if (retCode == 0
						&& gameUserData != null) {
					//登录成功回调，上传gameUserData的必要字段内容到三方或自有服务器到验签
					if(gameUserData.getIsAuth() == 1) {

						// The login callback is sent only after certification returns, so Unity
						// sees updated adult and play-time values. A null result is treated the
						// same as a minor.
						HMSAgent.Game.getCertificationInfo(new GetCertificationInfoHandler() {
							@Override
							public void onResult(int rst, PlayerCertificationInfo result) {

								if(result != null && result.hasAdault() == 1){ // 玩家身份是成年
									m_bIsAdult = true;
									m_nPlayableSecond = 999999;
								} else { //玩家身份是未成年或未知
									m_bIsAdult = false;
									m_nPlayableSecond = 5400; // 单位秒
								}
								OnSDKLoginCallback( gameUserData.getPlayerId() );
							}
						});

						// 游戏服务器登入验证
						m_mapCheckLoginData.clear();
						// These entries are filled right away in the login callback, so they can
						// be ready before the certification callback has run.
						m_mapCheckLoginData.put("playerId", gameUserData.getPlayerId());
						m_mapCheckLoginData.put("playerLevel", String.valueOf(gameUserData.getPlayerLevel()));
						m_mapCheckLoginData.put("playerSSign", gameUserData.getGameAuthSign());
						m_mapCheckLoginData.put("ts", gameUserData.getTs());
						m_mapCheckLoginData.put("method", "external.hms.gs.checkPlayerSign");

						m_szAccountName = "";
						m_szAccountName = gameUserData.getDisplayName();
					}

				} else {
					OnSDKLogoutCallback();
				}

			}
		}, 1);

	}
	public void RequestLogout() {

	}
	public void RequestShowUserCenter() {

	}
	public void RequestHotFix() {

	}

	public void RequestBindAccount() {
	}
	public String GetAccountName() {
		return m_szAccountName;
	}
	public boolean IsBindedAccount() {
		return true;
	}

	public void RequestComment() {

	}

	public void ReqeustShare() {
	}

	public void RequestUpdateFromStore() {

		HMSAgent.checkUpdate(this, new CheckUpdateHandler() {
			@Override
			public void onResult(int rst) {
				//检查更新结果回调
			}
		});
	}
	
	/**
	 * Exit is handed back to the game scene instead of ending the activity here.
	 */
	public void RequestExit() {
		OnRequestExitGameByGame();
	}

	public String GetSDKCheckLoginData() {
		// An empty map gives "{}". Since the map is a HashMap, key order in the JSON is not fixed,
		// and if put throws, the entries added so far are still returned.
		JSONObject jsonObject = new JSONObject();
		try {
			for (Map.Entry<String, String> entry : m_mapCheckLoginData.entrySet()){
				jsonObject.put(entry.getKey().toString(), entry.getValue().toString());
			}
		} catch (Exception e) {

		}
		return jsonObject.toString();
	}

	public void OnServerLoginCallback(String szParam) {
	}
	
}
