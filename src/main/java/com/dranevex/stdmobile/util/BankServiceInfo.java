/*
 * Holds a fixed lookup table, filled once in a static block, of how to find the branch where a
 * bank card was opened. Each bank code maps to its own map from a query channel label (SMS,
 * WeChat, phone, online banking) to an instruction text, and getBankInfo returns that inner map
 * for a code. Banks offer different sets of channels, so callers must expect any label to be
 * missing.
 */
package com.dranevex.stdmobile.util;

import java.util.HashMap;
import java.util.Map;

public class BankServiceInfo {
    /**
     * getBankInfo hands out these inner maps themselves, so a change a caller makes to one is seen
     * by every later lookup.
     */
    private static HashMap<String, Map<String, String>> bankMap = new HashMap<>();

    static {
        // A new map is created before each bank's entries so that no two banks share an inner map.
        // Reusing the old one would make every bank point at the same map holding all channels.
        Map<String, String> bankMessage = new HashMap<>();

        // The four labels used as keys are SMS query, WeChat query, phone query and online banking
        // query. ICBC, like CMBC, has all four.
        bankMessage.put("短信查询", "编辑短信「KHH#卡号或账号」，发送至95588");
        bankMessage.put("微信查询", "添加公众号「中国工商银行电子银行」> 账户服务 > 查询开户行");
        bankMessage.put("人工查询", "拨打客服电话95588，转人工或自助查询");
        bankMessage.put("网银查询", "工商银行网上银行 > 我的账户 > 账户查询 > 账户开户网点");
        bankMap.put("ICBC", bankMessage);

//        ABC 农业银行
        bankMessage = new HashMap<>();
        bankMessage.put("人工查询", "拨打客服电话95599，转人工或自助查询");
        bankMessage.put("网银查询", "农业银行网上银行 > 账户查询 > 开户行查询");
        bankMap.put("ABC", bankMessage);
//        CCB 建设银行
        bankMessage = new HashMap<>();
        bankMessage.put("短信查询", "编辑短信「开户查询#卡号」，发送至95533");
        bankMessage.put("人工查询", "拨打客服电话95533，转人工或自助查询");
        bankMap.put("CCB", bankMessage);
//        BOC 中国银行
        bankMessage = new HashMap<>();
        // BOC, like CITIC, lists only the phone channel, so its map holds a single entry.
        bankMessage.put("人工查询", "拨打客服电话95566，转人工或自助查询");
        bankMap.put("BOC", bankMessage);
//        CMB 招商银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "招商银行网上银行 > 账户管理 > 已开通账户信息");
        bankMessage.put("人工查询", "拨打客服电话95555，转人工或自助查询");
        bankMap.put("CMB", bankMessage);
//        CMBC 民生银行
        bankMessage = new HashMap<>();
        bankMessage.put("微信查询", "关注公众号「中国民生银行」，对话框中输入「开户行」");
        bankMessage.put("短信查询", "编辑短信「cxkhh#卡号」，发送至95568");
        bankMessage.put("网银查询", "民生银行网上银行 > 余额查询");
        bankMessage.put("人工查询", "拨打客服电话95568，转人工或自助查询");
        bankMap.put("CMBC", bankMessage);
//        BCM 交通银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "交通银行网上银行 > 网银设置 > 个人资料修改 > 个人主页 > 网银资料");
        bankMessage.put("人工查询", "拨打客服电话95559，转人工或自助查询");
        bankMap.put("BCM", bankMessage);
//        ECM 光大银行
        bankMessage = new HashMap<>();
        bankMessage.put("短信查询", "编辑短信「开户行#卡号」，发送至95595");
        bankMessage.put("网银查询", "光大银行网上银行 > 账户管理 > 账户查询查询");
        bankMessage.put("人工查询", "拨打客服电话95595，转人工或自助查询");
        bankMap.put("ECM", bankMessage);
//        CIB 兴业银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "兴业银行网上银行 > 账户查询 > 其他查询 > 开户网点");
        bankMessage.put("人工查询", "拨打客服电话95561，转人工或自助查询");
        bankMap.put("CIB", bankMessage);
//        CITIC 中信银行
        bankMessage = new HashMap<>();
        bankMessage.put("人工查询", "拨打客服电话95558，转人工或自助查询");
        bankMap.put("CITIC", bankMessage);
//        PA 平安银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "平安银行网上银行 > 账户查询 > 活期");
        bankMessage.put("人工查询", "拨打客服电话95511，转人工或自助查询");
        bankMap.put("PA", bankMessage);
//        HXB 华夏银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "华夏银行网上银行 > 账户查询 > 活期");
        bankMessage.put("人工查询", "拨打客服电话95577，转人工或自助查询");
        bankMap.put("HXB", bankMessage);
//        CGB 广发银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "广发银行网上银行 > 账户查询 > 活期");
        bankMessage.put("人工查询", "拨打客服电话95508，转人工或自助查询");
        bankMap.put("CGB", bankMessage);
//        BOB 北京银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "北京银行网上银行 > 账户查询 > 活期");
        bankMessage.put("人工查询", "拨打客服电话95526，转人工或自助查询");
        bankMap.put("BOB", bankMessage);
//        PSBC 邮政银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "邮政银行网上银行 > 账户查询 > 活期");
        bankMessage.put("人工查询", "拨打客服电话95580，转人工或自助查询");
        bankMap.put("PSBC", bankMessage);
//        SPDB 浦发银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "浦发银行网上银行 > 账户查询 > 活期");
        bankMessage.put("人工查询", "拨打客服电话95528，转人工或自助查询");
        bankMap.put("SPDB", bankMessage);
//        YH 天津银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "天津银行网上银行 > 账户查询 > 活期");
        // Some banks give a hotline in 400-xxx-xxxx form instead of a five-digit number. The text
        // is shown as written.
        bankMessage.put("人工查询", "拨打客服电话400-696-0296，转人工或自助查询");
        bankMap.put("YH", bankMessage);
//        NBCB 宁波银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "宁波银行网上银行 > 账户查询 > 活期");
        bankMessage.put("人工查询", "拨打客服电话95574，转人工或自助查");
        bankMap.put("NBCB", bankMessage);
//        HSB 徽商银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "徽商银行网上银行 > 账户查询 > 活期");
        bankMessage.put("人工查询", "拨打客服电话400-889-6588，转人工或自助查询");
        bankMap.put("HSB", bankMessage);
//        HZB 杭州银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "杭州银行网上银行 > 账户查询 > 活期");
        bankMessage.put("人工查询", "拨打客服电话95398，转人工或自助查询");
        bankMap.put("HZB", bankMessage);
//        QDB 青岛银行
        bankMessage = new HashMap<>();
        bankMessage.put("网银查询", "青岛银行网上银行 > 账户查询 > 活期");
        bankMessage.put("人工查询", "拨打客服电话400-669-6588，转人工或自助查询");
        bankMap.put("QDB", bankMessage);
    }

    /**
     * Returns null for a null code and for any code not in the table, such as a lower-case "icbc",
     * because HashMap lookup is case-sensitive. The returned map's entries do not come back in the
     * order they were put.
     */
    public static Map<String, String> getBankInfo(String code) {
        if (code == null) {
            return null;
        }

        return bankMap.get(code);
    }


}
