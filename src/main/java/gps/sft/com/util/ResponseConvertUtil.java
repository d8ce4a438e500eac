/*
 * Converts between the display texts shown on vehicle screens and the numeric code strings used
 * for stored and submitted vehicle, loan and device data, and picks the map icons, licence-plate
 * styling and status-panel colours for a vehicle. All methods are static and keep no state of
 * their own; they only touch what callers pass in, such as the icon map that getHashMapForIcon
 * refills or the views whose text and colours are set. The three-digit icon codes read by
 * getHashMapForIcon and glideCarIcon must stay in step, because one yields map markers and the
 * other plain resource ids for the same code. Two status calculators turn speed, alarm, stop and
 * online data into small integer codes, and setCardViewTextAndBgByCode turns a status string into
 * panel colours and a label.
 */
package gps.sft.com.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.bumptech.glide.Glide;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.CarLocationPojo;

import java.util.HashMap;

/**
 * 车辆信息格式转化
 */

public class ResponseConvertUtil {

    /**
     * 车辆类型转化   将中文转化为对应的 String 值，用作数据的提交
     * @param cartype
     * @return
     */
    public static String cartypeToInt(String cartype) {
        // Matches the exact display text only, and any other text leaves the result empty. There
        // is no null guard, so a null argument makes the string switch throw NullPointerException.
        // Example: "客车" gives "3".
        String str = "";
        switch (cartype) {
            case "其他":
                str = "1";
                break;
            case "货车":
                str = "2";
                break;
            case "客车":
                str = "3";
                break;
            case "轿车":
                str = "4";
                break;
        }

        return str;

    }

    /**
     * 车辆类型转化    将 code 转化为对应的中文，用做界面的显示
     * @param cartype
     * @return
     */
    public static String cartypeToStr(String cartype) {
        // Inverse of cartypeToInt: "1" to "4" give back the same four texts, so a round trip such
        // as "货车" → "2" → "货车" loses nothing. Other codes give "", and null throws in the switch.
        String str = "";
        switch (cartype) {
            case "1":
                str = "其他";
                break;
            case "2":
                str = "货车";
                break;
            case "3":
                str = "客车";
                break;
            case "4":
                str = "轿车";
                break;
        }

        return str;

    }


    /**
     * 填充车辆图标缓存
     * @param iconMap 图标代码与地图图标的映射
     */
    public static HashMap<Integer, BitmapDescriptor> getHashMapForIcon(HashMap<Integer, BitmapDescriptor> iconMap){
        // A null map comes back as null, unchanged. Otherwise the map is cleared first, which
        // drops any caller-added entries, so the result holds exactly the 41 keys below: the
        // fallback 0 plus 5 colours × 4 types × 2 styles. The same map object is returned, so
        // callers may ignore the return value.
        if (iconMap != null){
            iconMap.clear();
            iconMap.put(0, BitmapDescriptorFactory.fromResource(R.mipmap.icon_car));
            //第一位表示车身颜色
            //第二位表示类型
            //第三位表示图标样式
            //111   颜色：黄色  类型：其他
            iconMap.put(111, BitmapDescriptorFactory.fromResource(R.mipmap.yellow_other_y));
            iconMap.put(211, BitmapDescriptorFactory.fromResource(R.mipmap.green_other_y));
            iconMap.put(311, BitmapDescriptorFactory.fromResource(R.mipmap.blue_other_y));
            iconMap.put(411, BitmapDescriptorFactory.fromResource(R.mipmap.gray_other_y));
            iconMap.put(511, BitmapDescriptorFactory.fromResource(R.mipmap.red_other_y));

            // A tens digit of 2 switches the type within the same colour row. For example, 321 is
            // colour 3, type 2, style 1, which loads blue_van_y.
            iconMap.put(121, BitmapDescriptorFactory.fromResource(R.mipmap.yellow_van_y));
            iconMap.put(221, BitmapDescriptorFactory.fromResource(R.mipmap.green_van_y));
            iconMap.put(321, BitmapDescriptorFactory.fromResource(R.mipmap.blue_van_y));
            iconMap.put(421, BitmapDescriptorFactory.fromResource(R.mipmap.gray_van_y));
            iconMap.put(521, BitmapDescriptorFactory.fromResource(R.mipmap.red_van_y));

            iconMap.put(131, BitmapDescriptorFactory.fromResource(R.mipmap.yellow_coach_y));
            iconMap.put(231, BitmapDescriptorFactory.fromResource(R.mipmap.green_coach_y));
            iconMap.put(331, BitmapDescriptorFactory.fromResource(R.mipmap.blue_coach_y));
            iconMap.put(431, BitmapDescriptorFactory.fromResource(R.mipmap.gray_coach_y));
            iconMap.put(531, BitmapDescriptorFactory.fromResource(R.mipmap.red_coach_y));

            iconMap.put(141, BitmapDescriptorFactory.fromResource(R.mipmap.yellow_car_y));
            iconMap.put(241, BitmapDescriptorFactory.fromResource(R.mipmap.green_car_y));
            iconMap.put(341, BitmapDescriptorFactory.fromResource(R.mipmap.blue_car_y));
            iconMap.put(441, BitmapDescriptorFactory.fromResource(R.mipmap.gray_car_y));
            iconMap.put(541, BitmapDescriptorFactory.fromResource(R.mipmap.red_car_y));


            // A units digit of 2 selects the _w resources over the same 5×4 colour and type grid
            // as the _y block above, so 112 is the second style of 111.
            iconMap.put(112, BitmapDescriptorFactory.fromResource(R.mipmap.yellow_other_w));
            iconMap.put(212, BitmapDescriptorFactory.fromResource(R.mipmap.green_other_w));
            iconMap.put(312, BitmapDescriptorFactory.fromResource(R.mipmap.blue_other_w));
            iconMap.put(412, BitmapDescriptorFactory.fromResource(R.mipmap.gray_other_w));
            iconMap.put(512, BitmapDescriptorFactory.fromResource(R.mipmap.red_other_w));

            iconMap.put(122, BitmapDescriptorFactory.fromResource(R.mipmap.yellow_van_w));
            iconMap.put(222, BitmapDescriptorFactory.fromResource(R.mipmap.green_van_w));
            iconMap.put(322, BitmapDescriptorFactory.fromResource(R.mipmap.blue_van_w));
            iconMap.put(422, BitmapDescriptorFactory.fromResource(R.mipmap.gray_van_w));
            iconMap.put(522, BitmapDescriptorFactory.fromResource(R.mipmap.red_van_w));

            iconMap.put(132, BitmapDescriptorFactory.fromResource(R.mipmap.yellow_coach_w));
            iconMap.put(232, BitmapDescriptorFactory.fromResource(R.mipmap.green_coach_w));
            iconMap.put(332, BitmapDescriptorFactory.fromResource(R.mipmap.blue_coach_w));
            iconMap.put(432, BitmapDescriptorFactory.fromResource(R.mipmap.gray_coach_w));
            iconMap.put(532, BitmapDescriptorFactory.fromResource(R.mipmap.red_coach_w));

            iconMap.put(142, BitmapDescriptorFactory.fromResource(R.mipmap.yellow_car_w));
            iconMap.put(242, BitmapDescriptorFactory.fromResource(R.mipmap.green_car_w));
            iconMap.put(342, BitmapDescriptorFactory.fromResource(R.mipmap.blue_car_w));
            iconMap.put(442, BitmapDescriptorFactory.fromResource(R.mipmap.gray_car_w));
            iconMap.put(542, BitmapDescriptorFactory.fromResource(R.mipmap.red_car_w));
        }


        return iconMap;
    }


    /*
        根据返回的图标代码，获取对应的图标资源
     */
    public static int glideCarIcon(String path){
        // String counterpart of the icon map: the same 40 three-digit codes give plain resource
        // ids. Any other code, including "0" and the empty string, keeps icon_car, the image the
        // map stores under key 0. A null code throws in the switch. New codes must be added here
        // and in getHashMapForIcon together.
        int resou = R.mipmap.icon_car;
        switch (path){
            case "111":
                resou = R.mipmap.yellow_other_y;
                break;
            case "211":
                resou = R.mipmap.green_other_y;
                break;
            case "311":
                resou = R.mipmap.blue_other_y;
                break;
            case "411":
                resou = R.mipmap.gray_other_y;
                break;
            case "511":
                resou = R.mipmap.red_other_y;
                break;
            case "121":
                resou = R.mipmap.yellow_van_y;
                break;
            case "221":
                resou = R.mipmap.green_van_y;
                break;
            case "321":
                resou = R.mipmap.blue_van_y;
                break;
            case "421":
                resou = R.mipmap.gray_van_y;
                break;
            case "521":
                resou = R.mipmap.red_van_y;
                break;
            case "131":
                resou = R.mipmap.yellow_coach_y;
                break;
            case "231":
                resou = R.mipmap.green_coach_y;
                break;
            case "331":
                resou = R.mipmap.blue_coach_y;
                break;
            case "431":
                resou = R.mipmap.gray_coach_y;
                break;
            case "531":
                resou = R.mipmap.red_coach_y;
                break;
            case "141":
                resou = R.mipmap.yellow_car_y;
                break;
            case "241":
                resou = R.mipmap.green_car_y;
                break;
            case "341":
                resou = R.mipmap.blue_car_y;
                break;
            case "441":
                resou = R.mipmap.gray_car_y;
                break;
            case "541":
                resou = R.mipmap.red_car_y;
                break;


            // Second-style codes follow, with a units digit of 2, mirroring the _w block of
            // getHashMapForIcon.
            case "112":
                resou = R.mipmap.yellow_other_w;
                break;
            case "212":
                resou = R.mipmap.green_other_w;
                break;
            case "312":
                resou = R.mipmap.blue_other_w;
                break;
            case "412":
                resou = R.mipmap.gray_other_w;
                break;
            case "512":
                resou = R.mipmap.red_other_w;
                break;
            case "122":
                resou = R.mipmap.yellow_van_w;
                break;
            case "222":
                resou = R.mipmap.green_van_w;
                break;
            case "322":
                resou = R.mipmap.blue_van_w;
                break;
            case "422":
                resou = R.mipmap.gray_van_w;
                break;
            case "522":
                resou = R.mipmap.red_van_w;
                break;
            case "132":
                resou = R.mipmap.yellow_coach_w;
                break;
            case "232":
                resou = R.mipmap.green_coach_w;
                break;
            case "332":
                resou = R.mipmap.blue_coach_w;
                break;
            case "432":
                resou = R.mipmap.gray_coach_w;
                break;
            case "532":
                resou = R.mipmap.red_coach_w;
                break;
            case "142":
                resou = R.mipmap.yellow_car_w;
                break;
            case "242":
                resou = R.mipmap.green_car_w;
                break;
            case "342":
                resou = R.mipmap.blue_car_w;
                break;
            case "442":
                resou = R.mipmap.gray_car_w;
                break;
            case "542":
                resou = R.mipmap.red_car_w;
                break;
        }
        return resou;
    }



    /**
     * 获取车辆面板颜色
     * @param speed 当前车速
     * @param status 车辆状态，"2" 表示熄火
     * @param alarm 车辆报警信息
     * @param isOnline 车辆是否在线
     * @return
     */
    public static int getCarStatusCode(String speed,String alarm,String status,  boolean isOnline){


        //车辆报警且离线
        if (StringUtil.stringToList(alarm).size()!=0 && !isOnline){
            // The alarm-while-offline check runs first, so it beats every other state. An alarm
            // while online falls through to the checks below, and the alarm list is only tested
            // for being non-empty. The arguments arrive in the order speed, alarm, status,
            // isOnline.
            return  5;
        }
        //车辆熄火状态
        else if ("2".equals(status)){
            // Status "2" outranks any speed, so the result is 4 even when the speed string is
            // non-zero.
            return 4;
        }
        //无速度数据
        if ("".equals(speed)){
            // Only the empty string is caught here. A null speed passes this check and throws
            // NullPointerException at indexOf below.
            return 3;
        }
        //获取当前车辆速度
        String curentSpeed = speed.indexOf(".")!=-1 ? speed.substring(0,speed.indexOf(".")) : speed;

        // Speed is truncated, not rounded. "72.9" → "72" → 1; "70.9" → "70" → 2, since only values
        // above 70 count as fast; "0.6" → "0" → 3. Text with no integer before the dot, such as
        // ".5" (empty prefix) or "abc", makes parseInt throw NumberFormatException. Negative
        // values reach the else branch and yield 2.
        int carSpeed  = Integer.parseInt(curentSpeed);
        if (carSpeed>70){
            //高速(>70公里/小时)
            return  1;
        } else if (carSpeed==0){
            //速度为0，停止状态
            return  3;
        }else {
            //行驶中(0<速度<=70公里/小时)
            return 2;
        }


    }


    /**
     * 车牌显示与颜色的转化
     * @param context
     * @param textView
     * @param platecolor
     * @param platenumber
     */
    public static void glideWithLincenseType(Context context, TextView textView, String platecolor, String  platenumber){
        // The background defaults to the blue plate, which stays in effect when platecolor is
        // null.
        int resouse = R.drawable.license_blue;

        // Codes "1" to "7" each pick a plate drawable and a text colour. The blue, black and
        // light-green plates get white text, and the others get #383838.
        if (platecolor!=null){
            switch (platecolor){
    /**蓝色*/     case "1":
                    resouse = R.drawable.license_blue;
                    textView.setTextColor(Color.WHITE);
                    break;
                    /**黄色*/
                case "2":
                    resouse = R.drawable.license_yellow;
                    textView.setTextColor(Color.parseColor("#383838"));
                    break;
    /**绿色*/     case "3":
                    resouse = R.drawable.license_green;
                    textView.setTextColor(Color.parseColor("#383838"));
                    break;
   /**黄绿**/     case "4":
                    resouse = R.drawable.license_yellowandgreen;
                    textView.setTextColor(Color.parseColor("#383838"));
                    break;
   /**白色*/      case "5":
                    resouse = R.drawable.license_white;
                    textView.setTextColor(Color.parseColor("#383838"));
                    break;
    /**黑色*/     case "6":
                    resouse = R.drawable.license_black;
                    textView.setTextColor(Color.WHITE);
                    break;
    /**浅绿色*/   case "7":
                    resouse = R.drawable.license_shallowgreen;
                    textView.setTextColor(Color.WHITE);
                    break;
    /**未知*/     default:
                    // An unrecognised colour code is styled like "5": the white plate with #383838
                    // text.
                    resouse = R.drawable.license_white;
                    textView.setTextColor(Color.parseColor("#383838"));
                    break;
            }



        }else {
            // A null colour gives the blue plate (from the initial value) with white text, the
            // same look as code "1".
            textView.setTextColor(Color.WHITE);
        }



        // Null and empty plate numbers both clear the text. The order of these two checks does not
        // matter, since "".equals(null) is false.
        if ("".equals(platenumber)){
            textView.setText("");
        }else if ( platenumber ==null){
            textView.setText("");
        }else {
            textView.setText(platenumber);

        }
        // The background is set last and on every path, so the view never keeps an earlier plate
        // drawable.
        textView.setBackgroundResource(resouse);

    }


    /**
     * 将贷款方式转化为后台对应的 String 字段值
     * @param loantypeStr
     * @return
     */
    public static String loantypeToInt(String loantypeStr){

        String loantype = "";

        // Null yields "", as does any text other than the four exact loan names below.
        if (loantypeStr == null){
            return "";
        }

        switch (loantypeStr){
            case "按揭分期":
                loantype = "1";
                break;
            case "抵押贷款":
                loantype = "2";
                break;
            case "融资租赁":
                loantype = "3";
                break;
            case "以租代购":
                loantype = "4";
                break;

        }
        return loantype;

    }


    /**
     * 数据库读取出来的 code 转换为中文含义
     * @param loantypeCode
     * @return
     */
    public static String loantypeCodeToStr(String loantypeCode){
        // Inverse of loantypeToInt for codes "1" to "4". Null or any other code gives "".
        String loantypeStr = "";

        if (loantypeCode == null){
            return "";
        }

        switch (loantypeCode){
            case "1":
                loantypeStr = "按揭分期";
                break;
            case "2":
                loantypeStr = "抵押贷款";
                break;
            case "3":
                loantypeStr = "融资租赁";
                break;
            case "4":
                loantypeStr = "以租代购";
                break;

        }
        return loantypeStr;

    }

    /**
     * 车辆使用能源转化为中文含义
     * @param fueltype
     * @return
     */
    public static String fueltypeToStr(String fueltype){
        // Codes "1" to "4" map to four fuel texts. Null or unknown codes give "".
        String infueltype = "";

        if (fueltype == null){
            return "";
        }

        switch (fueltype){
            case "1":
                infueltype = "其他";
                break;
            case "2":
                infueltype = "燃油";
                break;
            case "3":
                infueltype = "燃气";
                break;
            case "4":
                infueltype = "新能源";
                break;

        }
        return infueltype;

    }


    /**
     * 车辆使用性质 转化为中文含义
     * @param usenature
     * @return
     */
    public static String useNatureToStr(String usenature){
        // Only "1", "2" and "3" are known. Null and all other values give "".
        String useNatureStr = "";

        if (usenature == null){
            return "";
        }

        switch (usenature){
            case "1":
                useNatureStr = "营运";
                break;
            case "2":
                useNatureStr = "非营运";
                break;
            case "3":
                useNatureStr = "其他";
                break;


        }
        return useNatureStr;

    }


    /**
     * 车辆是否禁用  Code 转化为中文含义
     * @param usestate
     * @return
     */
    public static String useStateToStr(String usestate){
        // "0" maps to the normal text and "1" to the disabled text. Any other value, null
        // included, gives "".
        String useStateStr = "";

        if (usestate == null){
            return "";
        }

        switch (usestate){
            case "0":
                useStateStr = "正常";
                break;
            case "1":
                useStateStr = "禁用";
                break;


        }
        return useStateStr;

    }


    /**
     * 车辆颜色 转化为 code
     * @param carcolor
     * @return
     */
    public static String carcolorToInt(String carcolor){
        // The last case matches "其它", not the "其他" used by cartypeToInt, so that word from one
        // list does not convert in the other. Null gives "".
        String carcolorStr = "";

        if (carcolor == null){
            return "";
        }

        switch (carcolor){
            case "黄色":
                carcolorStr = "1";
                break;
            case "银色":
                carcolorStr = "2";
                break;
            case "黑色":
                carcolorStr = "3";
                break;
            case "白色":
                carcolorStr = "4";
                break;
            case "红色":
                carcolorStr = "5";
                break;
            case "其它":
                carcolorStr = "6";
                break;


        }
        return carcolorStr;

    }


    /**
     * 车辆颜色   code 转化为中文含义
     * @param carcolor
     * @return
     */
    public static String carcolorToStr(String carcolor){
        // Exact inverse of carcolorToInt over "1" to "6", so a colour text survives a round trip.
        // Null or other codes give "".
        String carcolorStr = "";

        if (carcolor == null){
            return "";
        }

        switch (carcolor){
            case "1":
                carcolorStr = "黄色";
                break;
            case "2":
                carcolorStr = "银色";
                break;
            case "3":
                carcolorStr = "黑色";
                break;
            case "4":
                carcolorStr = "白色";
                break;
            case "5":
                carcolorStr = "红色";
                break;
            case "6":
                carcolorStr = "其它";
                break;


        }
        return carcolorStr;

    }


    /**
     * 车辆是否国产  转化为中文含义
     * @param carimportr
     * @return
     */
    public static String carimportrToStr(String carimportr){
        // "1" and "2" are the only known codes. Anything else, null included, gives "".
        String carimportrStr = "";

        if (carimportr == null){
            return "";
        }

        switch (carimportr){
            case "1":
                carimportrStr = "国产";
                break;
            case "2":
                carimportrStr = "进口";
                break;


        }
        return carimportrStr;

    }


    /**
     * 车辆轨迹状态转化为中文含义
     * @param trackcode
     * @return
     */
    public static String trackcodeToStr(String trackcode){
        // Unlike most converters here, both null and unknown codes yield the placeholder "暂无"
        // instead of "", so the result is never empty.
        String trackcodeStr = "暂无";

        if (trackcode == null){
            return "暂无";
        }

        switch (trackcode){
            case "1":
                trackcodeStr = "行驶中";
                break;
            case "2":
                trackcodeStr = "停车";
                break;
            case "3":
                trackcodeStr = "报警";
                break;


        }
        return trackcodeStr;

    }


    /**
     * 控制车辆面板的颜色
     * @param status  车辆状态
     *                1：快速
     *                2：低速
     *                3：停车
     *                4：离线
     * @param isalarm  车辆是否处于报警状态，控制 relativeLayout 是否显示
     * @param relativeLayout  报警时显示的视图
     * @param cardView  车辆信息面板
     * @param textView  车辆运行状态
     * @return status 为空时返回 "-1"，否则返回 status
     */
    public static String setCardViewTextAndBgByCode(String status, boolean isalarm, View relativeLayout, CardView cardView, TextView textView){
        // colorId is an index from 0 to 3, or -1, chosen by the first switch and read by the
        // second. carstatus keeps its "暂无" default when no case names a state.
        int colorId = 0;
        String carstatus = "暂无";

        // A null status paints the grey look with "暂无" and returns "-1" before the alarm view is
        // touched, so relativeLayout keeps whatever visibility it had.
        if (status == null){
            carstatus = "暂无";
            textView.setText(carstatus);
            cardView.setCardBackgroundColor(Color.parseColor("#abadaa"));
            textView.setTextColor(Color.parseColor("#ffffff"));
            return  "-1";
        }

        // Alarm visibility is independent of status, so the alarm view can show on top of any of
        // the panel colours below.
        if (isalarm){
            relativeLayout.setVisibility(View.VISIBLE);
        }else {
            relativeLayout.setVisibility(View.GONE);
        }
        switch (status) {
            case "1":
                colorId = 0;
                break;
            case "2":
                colorId = 1;
                break;
            case "3":
                colorId = 2;
                break;
            case "4":
                colorId = 3;
                break;
            default:
                colorId = -1;
                break;
        }

        // Every branch sets white text; only the background and the label differ. Example: status
        // "2" → colorId 1 → background #7bb35a with label "低速".
        switch (colorId) {
            case 0:
                cardView.setCardBackgroundColor(Color.parseColor("#fbe251"));
                textView.setTextColor(Color.parseColor("#ffffff"));
                carstatus = "快速";
                break;
            case 1:
                cardView.setCardBackgroundColor(Color.parseColor("#7bb35a"));
                textView.setTextColor(Color.parseColor("#ffffff"));
                carstatus = "低速";
                break;
            case 2:
                cardView.setCardBackgroundColor(Color.parseColor("#58b2dc"));
                textView.setTextColor(Color.parseColor("#ffffff"));
                carstatus = "停车";
                break;

            //离线
            case 3:
                cardView.setCardBackgroundColor(Color.parseColor("#abadaa"));
                textView.setTextColor(Color.parseColor("#ffffff"));
                carstatus = "离线";
                break;
            // An unknown status (colorId -1) gets the same grey as offline but keeps the "暂无"
            // label. The method still returns the original status string, not "-1".
            default:
                cardView.setCardBackgroundColor(Color.parseColor("#abadaa"));
                textView.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
        textView.setText(carstatus);
        // Callers can spot the null case only by "-1"; every non-null input is echoed back
        // unchanged.
        return status;

    }

    /**
     * 车辆面板状态
     * @param speed 车辆当前速度
     * @param stop  车辆是否处于停止状态
     * @param alarm 车辆报警信息，离线且不为空时返回 5
     * @param isOnline  车辆是否在线
     * @return 1：快速 (>70)  2：低速 (0<车速<=70)  3：其他  4：停止  5：报警
     */
    public static int newGetCarStatus(double speed,boolean stop,String alarm,boolean isOnline){
        //车辆已离线
        if (!isOnline){
            // Offline with an empty alarm string follows exactly the stop and speed rules of the
            // online path below. A null alarm is not equal to "", so offline with a null alarm
            // also returns 5.
            if ("".equals(alarm)){
                if (stop){
                    //车辆停止
                        return  4;
                }else {
                    //车辆行驶
                        if (speed<=70 && speed>0){
                            //低速
                            return  2;
                        }else if (speed>70) {
                            //快速
                            return 1;

                        }else {
                            //无数据
                            return 3;
                        } }

            }else {
                // Any non-empty or null alarm while offline wins over stop and speed.
                return  5;
            }
        }



        // Online vehicles ignore alarm entirely. The stop flag is checked before speed, so
        // stop=true gives 4 even at 90. Boundaries: 70.0 → 2, 70.01 → 1, 0 or negative → 3. NaN
        // fails both comparisons and also gives 3.
        if (stop){
            //车辆停止
            return  4;
        }else {
            //车辆行驶
              if (speed<=70 && speed>0){
                  //低速
                  return  2;
              }else if (speed>70) {
                  //快速
                return 1;

              }else {
                  //无数据
                  return 3;
              }
        }

    }

    /**
     * 判断车辆是否离线（超过5分钟未上线视为离线）
     * @param carLocation
     * @return
     */
    public static boolean getIsOffLine(CarLocationPojo carLocation){
        // A missing location counts as offline.
        if (carLocation==null){
           return true;
        }
       //设备上线时间
       long millis = carLocation.getOnlineTime();

       // The online time must be epoch milliseconds on the same clock as System.currentTimeMillis
       // for the difference to mean elapsed time.
       long currentTimeMillis = System.currentTimeMillis();

        // The threshold is 1000*60*5 = 300000 ms and is inclusive. Last seen 4 minutes ago gives
        // 240000 → online; exactly 5 minutes is still online; 5 minutes and 1 ms is offline. An
        // online time in the future gives a negative difference and counts as online.
        if ((currentTimeMillis-millis)<=1000*60*5 ){
           //设备在线
           return false;
       }else {
           //设备离线
           return true;
       }
    }

    /**
     * 设备类型转化为中文描述
     * @param deviceTypeCode
     * @return
     */
    public static String deviceTypeCodeToStr(String deviceTypeCode){
        // The null check returns "", but an unknown non-null code keeps "暂无", so callers can tell
        // the two cases apart. Code "3" maps to "ADAS".
        String deviceTypeCodeStr = "暂无";

        if (deviceTypeCode == null){
            return "";
        }

        switch (deviceTypeCode){
            case "1":
                deviceTypeCodeStr = "有线";
                break;
            case "2":
                deviceTypeCodeStr = "无线";
                break;
            case "3":
                deviceTypeCodeStr = "ADAS";
                break;

        }
        return deviceTypeCodeStr;

    }

    /**
     * 分期之后分为12期  24期  36期
     * @param loanCircle
     * @return
     */
    public static String loanCirleToStr(String loanCircle){
        // "1", "2" and "3" map to 12, 24 and 36 periods. Null or other codes give "".
        String loanCircleStr = "";

        if (loanCircle == null){
            return "";
        }

        switch (loanCircle){
            case "1":
                loanCircleStr = "12期";
                break;
            case "2":
                loanCircleStr = "24期";
                break;
            case "3":
                loanCircleStr = "36期";
                break;

        }
        return loanCircleStr;

    }

    /**
     * Loads a drawable into imageView with Glide: status 1 shows cicrle_green, and every other
     * value, including 0 and negatives, shows cicrle_black.
     */
    public static void setCirleByStatu(int statu, ImageView imageView, Context context){
        if (statu!=1){
            Glide.with(context).load(R.drawable.cicrle_black).into(imageView);
        }else {
            Glide.with(context).load(R.drawable.cicrle_green).into(imageView);
        }
    }


    /**
     * 设备信息转化为汉字
     * @param devicecode
     * @return
     */
    public static String devicecodeToStr(int devicecode){
        String devicecodeStr = "暂无";

        // Zero and any code outside 1 to 3 both give "暂无". Codes 2 and 3 give the same offline
        // text, so the result cannot tell them apart.
        if (devicecode == 0){
            return "暂无";
        }

        switch (devicecode ){
            case 1:
                devicecodeStr = "在线";
                break;
            case 2:
                devicecodeStr = "离线";
                break;
            case 3:
                devicecodeStr = "离线";
                break;

        }
        return devicecodeStr;

    }

    /**
     * Int-keyed device type text: 1 gives the wired text and 2 the wireless text. 0, 3 and every
     * other value give "", so unlike deviceTypeCodeToStr, code 3 has no text and no placeholder is
     * used.
     */
    public static String newdeviceTypeCodeToStr(int dt){
        String ype="";
        switch (dt){
            case 0:
                ype="";
                break;
            case 1:
                ype="有线";
                break;
            case 2:
                ype="无线";
                break;
            case 3:
                ype="";
                break;
        }
        return ype;
    }

}
