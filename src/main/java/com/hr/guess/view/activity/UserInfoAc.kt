/*
 * Shows the signed-in member's profile (avatar, nickname, phone, birthday, gender, email) and lets
 * each editable item be changed, sending every change to the server through updateMemberField. The
 * profile arrives as a parcelable in the intent and is copied into the views. Taps go through
 * onClick to a photo dialog, a date picker, a gender popup or a separate edit screen. Results from
 * the edit screen, gallery or camera return through onActivityResult, where the request code picks
 * the branch and, for the edit screen, actionType picks the field. photoFile carries the chosen
 * image from the picker to the upload.
 */
package com.hr.guess.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.util.update.UpdateUtils
import app.common.FileUtils
import app.common.ImagePickerUtil
import app.common.PermissionUtil
import app.common.PrivacyUtils
import app.common.SignUtil
import app.common.TitleBar
import app.common.AppUtils as Utils
import app.guess.dialog.GenderPopup
import app.model.EmptyMarker
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.bumptech.glide.Glide
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.rest.PostData
import com.hr.guess.view.bean.UpLoadImgBean
import com.hr.guess.view.bean.UpdateFileBean
import com.hr.guess.view.bean.UserInfoBean
import com.ta.utdid2.device.UTDevice
import org.greenrobot.eventbus.EventBus
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * =============================================================================
 * 用户修改类
 */
class UserInfoAc : BaseActivity() {
     /**
      * Profile passed in by the caller; null until initView reads it, and initListener skips
      * filling the views while it is still null.
      */
     var userInfo: UserInfoBean? = null
     var timePicker: TimePickerView? = null
     /**
      * Image to upload: set by openCamera before the photo is taken and by onActivityResult after
      * a gallery pick; refreshAvatar does nothing while it is null.
      */
     var photoFile: File? = null
     var sexPopup: GenderPopup? = null

     var actionType = 1//1修改昵称 2修改email
     /**
      * Interrupted and cleared in onDestroy.
      */
     var workerThread: Thread? = null
     /**
      * Expects msg.obj to be an UpLoadImgBean: it shows the image at its path as the avatar, then
      * saves that same path as memberAvatar; onDestroy removes pending messages with what 1.
      */
     val handler: Handler = object : Handler() {
         override fun handleMessage(msg: Message) {
             super.handleMessage(msg)
             Glide.with(this@UserInfoAc)
                 .load((msg.obj as UpLoadImgBean).path)
                 .placeholder(R.drawable.ic_user_head_default)
                 .into(
                     findViewById<ImageView>(
                         R.id.userinfo_iv_photo
                     )
                 )
             val path: String = (msg.obj as UpLoadImgBean).path
             updateMemberField("memberAvatar", path)
         }
     }

    override fun getLayoutId(): Int {
        return R.layout.activity_userinfo
    }

     /**
      * Passes the current text and actionType to the edit screen; its result returns to
      * onActivityResult under REQUEST_UPDATE_INFO, where actionType, not anything in the reply,
      * decides whether the nickname or the email is updated.
      */
     fun startUpdateActivity(nickname:String) {
         val intent:Intent=Intent(this,UpdateUserInfoAc::class.java)
         intent.putExtra("USER_NICK_NAME",nickname)
         intent.putExtra("mActionType",actionType)
         startActivityForResult(intent,REQUEST_UPDATE_INFO)
     }

    override fun initData() {
        TitleBar(this, true).setTitle("个人资料")
    }

    /**
     * Fills the views from userInfo; gender is turned into text by getSexText, and the other
     * fields are shown as they are.
     */
    override fun initListener() {
        if(userInfo!=null){
            findViewById<TextView>(R.id.userinfo_tv_nickname).text=userInfo!!.membername
            findViewById<TextView>(R.id.userinfo_tv_phone).text=userInfo!!.mobile
            findViewById<TextView>(R.id.userinfo_tv_brithday).text=userInfo!!.birthday
            findViewById<TextView>(R.id.userinfo_tv_sex).text=getSexText(userInfo!!.sex)
            findViewById<TextView>(R.id.userinfo_tv_email).text=userInfo!!.email
        }

    }

    /**
     * Maps the server gender code to its label: 1 gives 男, 0 gives 女, and any other value, for
     * example 2, keeps the default text.
     */
    fun getSexText(code:Int):String{
        var text:String="未知-张三"
        when(code){
            1->text="男"
            0->text="女"
        }
        return text
    }

    /**
     * Requests storage, camera and coarse-location permissions, builds the gender popup, reads the
     * profile from the USERINFO_BEAN extra and prepares the birthday picker.
     */
    override fun initView() {
        //动态权限
        PermissionUtil.requestPermissions(
            this,
            arrayOf<String?>(
                PermissionUtil.writeExternalStorage,
                PermissionUtil.readExternalStorage,
                PermissionUtil.camera,
                PermissionUtil.accessCoarseLocation
            )
        )

        // Picking a gender updates the label at once and sends the numeric code as a string, so 1
        // is sent as "1" under memberSex.
        sexPopup = GenderPopup(this, object:GenderPopup.GenderListener {
            override fun onGenderSelected(sexText:String,sexCode:Int) {
                var tv=findViewById<TextView>(R.id.userinfo_tv_sex)
                tv.text = sexText
                updateMemberField("memberSex",sexCode.toString())
            }
        })

        userInfo=intent?.getParcelableExtra<UserInfoBean>("USERINFO_BEAN")
        initTimePicker()
    }



    /**
     * Every tappable item shares this activity as its listener, so onClick tells them apart by
     * view id.
     */
    override fun initParams() {
        findViewById<LinearLayout>(R.id.userinfo_ll_photo).setOnClickListener(this)
        findViewById<TextView>(R.id.userinfo_tv_brithday).setOnClickListener(this)
        findViewById<TextView>(R.id.userinfo_tv_sex).setOnClickListener(this)
        findViewById<TextView>(R.id.userinfo_tv_nickname).setOnClickListener(this)
        findViewById<TextView>(R.id.userinfo_tv_email).setOnClickListener(this)
    }

    /**
     * 打开相册
     */
     fun openGallery() {
        // Request code 300 is matched in onActivityResult, which reads the picked image's path
        // from the returned URI.
        ImagePickerUtil.openGallery(this, 300, 4) //从本地相册中获取照片
    }

    /**
     * 打开相机
     */
     fun openCamera() {
        // The camera writes to the returned path; keeping it in photoFile lets the 301 branch of
        // onActivityResult find the picture, because that branch never reads the result intent.
        val path: String =
            ImagePickerUtil.takePhoto(
                this,
                301
            ) //拍照图片的保存路径
        photoFile = File(path)
    }

    /**
     * 初始化时间选择器
     */
     fun initTimePicker() {
        // The callback also receives the view that was passed to show; onClick passes the birthday
        // TextView, so the id check matches and the date is written there.
        val timePickerBuilder =
            TimePickerBuilder(
                activity,
                OnTimeSelectListener { date, v -> //选中事件回调
                    if (v.id == R.id.userinfo_tv_brithday) {
                        var tv=findViewById<TextView>(R.id.userinfo_tv_brithday)
                        // For example, picking 5 March 1990 shows 1990-03-05, and that same text
                        // is sent as memberBirthday.
                        tv.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                        updateMemberField("memberBirthday", findViewById<TextView>(R.id.userinfo_tv_brithday).text.toString())
                    }
                }
            )
        // Opens on today; with no lower bound and today as the upper bound, no future birthday can
        // be chosen.
        timePickerBuilder.setDate(Calendar.getInstance())
        timePickerBuilder.setRangDate(null, Calendar.getInstance())
        timePickerBuilder.setType(
            booleanArrayOf(
                true,
                true,
                true,
                false,
                false,
                false
            )
        ) //分别对应年月日时分秒
        timePicker = timePickerBuilder.build()
    }


    /**
     * 从SD卡上面刷新图片
     */
     fun refreshAvatar() {
        // Starts the upload first, which reads photoFile's bytes, then shows the local file as the
        // avatar without waiting for the server's answer.
        if (photoFile != null) {
            //上传头像到服务器
            //将图片显示到 ImageView上面
            uploadAvatar()
            Glide.with(this@UserInfoAc)
                .load(photoFile?.path)
                .placeholder(R.drawable.ic_user_head_default)
                .into(
                    findViewById<ImageView>(
                        R.id.userinfo_iv_photo
                    )
                )
        }
    }

    /**
     * Ignores any result other than RESULT_OK, so a cancelled edit or pick changes nothing.
     */
    override
    /**
     * 获取 相机或者相册的图片
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Both edit results come back in the USER_NICK_NAME extra, and actionType, set
                // when the item was tapped, picks the field; a missing extra shows and sends an
                // empty string.
                REQUEST_UPDATE_INFO -> {
                    when(actionType){
                        2->{
                            val tv=findViewById<TextView>(R.id.userinfo_tv_email)
                            tv.text = data?.getStringExtra("USER_NICK_NAME") ?: ""
                            updateMemberField("memberEmail", tv.text.toString())
                        }
                        1->{
                            val tv = findViewById<TextView>(R.id.userinfo_tv_nickname)
                            tv.text = data?.getStringExtra("USER_NICK_NAME") ?: ""
                            updateMemberField("memberName", tv.text.toString())
                        }
                    }
                }
                // Gallery result: the URI is turned into a path and a file, then uploaded and
                // shown; any exception is logged and all permissions are requested again.
                300 -> if (data != null) {
                    try {
                        val path =
                            ImagePickerUtil.getPathFromUri(data.data, this)
                        photoFile = FileUtils.getFileFromPath(path)
                        refreshAvatar()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        PermissionUtil.requestAllPermissions(this)
                    }
                }
                // Camera result: reopens the file at the path saved in openCamera; without an SD
                // card only a toast is shown.
                301 -> if (UpdateUtils.isSdCardAvailable()) {
                    try {
                        photoFile = FileUtils.getFileFromPath(photoFile?.absolutePath)
                        refreshAvatar()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        PermissionUtil.requestAllPermissions(this)
                    }
                } else {
                    showToast("没有SD卡")
                }
            }
        }
    }
    /**
     * super.onClick runs first, then the view id selects the action; nickname and email set
     * actionType before the edit screen opens so the result can be routed back to the right field.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.userinfo_ll_photo->{
                showPhotoDialog()
            }
            R.id.userinfo_tv_brithday->{
                timePicker?.show(v)
            }
            R.id.userinfo_tv_sex->{
                if(sexPopup?.isShowing == true){
                }
                sexPopup?.showDimmed(v)
            }
            R.id.userinfo_tv_nickname->{
                actionType=1
                val tv = findViewById<TextView>(R.id.userinfo_tv_nickname)
                startUpdateActivity(tv.text.toString())
            }
            R.id.userinfo_tv_email->{
                actionType=2
                val tv = findViewById<TextView>(R.id.userinfo_tv_email)
                startUpdateActivity(tv.text.toString())
            }
        }
    }

    /**
     * Stops the worker thread and drops queued avatar messages so that neither touches views after
     * the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        workerThread?.interrupt()
        workerThread = null
        handler.removeMessages(1)
    }

    /**
     * showBottomDialog returns its content view at index 0 and the dialog at index 1; each button
     * gets a listener that holds that dialog so it can close it.
     */
    fun showPhotoDialog() {
        val dialogArr:List<Any?>  = ImagePickerUtil.showBottomDialog(this)
        val view:View = dialogArr[0] as View
        val dialog:Dialog = dialogArr[1] as Dialog

        view.findViewById<View>(R.id.bd_take_photo).setOnClickListener(DialogClickListener(dialog))
        view.findViewById<View>(R.id.bd_take_cancel).setOnClickListener(DialogClickListener(dialog))
        view.findViewById<View>(R.id.bd_take_album).setOnClickListener(DialogClickListener(dialog))
    }

    /**
     * The camera and album buttons start their picker and then close the dialog; cancel only
     * closes it.
     */
    inner class DialogClickListener(dialog: Dialog):View.OnClickListener{
        private var mDialog: Dialog? = null
        init {
            mDialog = dialog
        }

        override
        fun onClick(v: View) {
            when (v.id) {
                R.id.bd_take_photo -> {
                    openCamera()
                    mDialog?.dismiss()
                }
                R.id.bd_take_album -> {
                    openGallery()
                    mDialog?.dismiss()

                }
                R.id.bd_take_cancel -> mDialog?.dismiss()
            }
        }
    }

     /**
      * Sends the picked image's bytes with the token as userId; sign is computed over the entries
      * already added, so it must be put last. A failure shows the server's message.
      */
     fun uploadAvatar() {
        val data:PostData = PostData()
        data.put("userId", Utils.getStringPrefOrEmpty("TOKEN"))
        data.put("image", PrivacyUtils.readFileBytes(photoFile?.absolutePath))
        data.put("sign", SignUtil.signParams(data))  //加密签名
        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(
                ApiService::class.java
            ).updateMemberAvatar(data),
            object : ResponseObserver<UpdateFileBean>() {
                override fun onFail(message: String, code: String) {
                    Utils.showMessageToast(
                        this@UserInfoAc,
                        message
                    )
                }

                override fun onSuccess(
                    message: String,
                    result: UpdateFileBean
                ) {
                }
            })
    }

     /**
      * Saves one profile field: the token as id, the given key and value, and the device utdid,
      * then the sign computed over those entries. On success it posts EmptyMarker on the default
      * EventBus for any subscribers and shows 修改成功; on failure it shows the server's message.
      */
     fun updateMemberField(updateKey:String, updateValue:String) {
        val data:PostData = PostData()
        data.put("id", Utils.getStringPrefOrEmpty("TOKEN"))
        data.put(updateKey, updateValue)
        data.put("uuid", UTDevice.getUtdid(this))
        data.put("sign", SignUtil.signParams(data)) //加密签名
        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(
                ApiService::class.java
            ).updateMember(data),
            object : ResponseObserver<Any?>() {
                override fun onFail(message: String, code: String) {
                    Utils.showMessageToast(
                        this@UserInfoAc,
                        message
                    )
                }

                override fun onSuccess(
                    message: String,
                    result: Any?
                ) {
                    EventBus.getDefault().post(EmptyMarker())
                    Utils.showMessageToast(
                        this@UserInfoAc,
                        "修改成功"
                    )
                }
            })
    }

    companion object {
        /**
         * Request code for the nickname/email edit screen, kept apart from the picker codes 300
         * and 301.
         */
        const val REQUEST_UPDATE_INFO = 16
    }
}
