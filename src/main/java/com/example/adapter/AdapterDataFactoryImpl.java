/*
 * Supplies the group and child labels for the command list by choosing one of four parallel label
 * tables by display language and connection type, then turning it into a new list of TreeNode
 * objects. genData sends the language to englishData or chineseData, and each of those picks a
 * table by connection type. AUDIO selects the shorter AUDIO tables, while BLUETOOTH, IM81 and USB
 * share the DEFAULT tables. genDataFromArray then pairs the parent label at index i with row i of
 * the matching child table. The tables are static fields read on every call, so each call builds
 * its lists from whatever they hold at that moment.
 */
package com.example.adapter;

import com.example.type.ConnectType;
import com.example.type.LanguageType;

import java.util.ArrayList;
import java.util.List;

public class AdapterDataFactoryImpl implements AdapterDataFactory {
    /**
     * Chinese group labels for the full command set. Entry i names the group whose children are
     * row i of DEFAULT_LIST_VIEW_CHILD_KEY_CH, so both arrays must keep the same order, and this
     * one must not be longer (10 groups here, 10 rows there).
     */
    public static String[] DEFAULT_LIST_VIEW_KEY_CH = new String[]{"POS初始化",
            "磁条卡/IC卡交易",
            "固件",
            "设备信息",
            "打印",
            "参数",
            "加密/解密",
            "IC卡模块",
            "非接卡模块",
            "存储模块"};

    /**
     * Child labels for each Chinese default group, one row per group in the same order as
     * DEFAULT_LIST_VIEW_KEY_CH. Each row has its own length. A trailing comma inside a row adds no
     * empty entry, so the firmware row holds exactly two labels.
     */
    public static String[][] DEFAULT_LIST_VIEW_CHILD_KEY_CH = new String[][]
            {//POS初始化
                    {"磁条卡初始化",
                            "装载主密钥",
                            "装载工作密钥",
                            "IC卡初始化",
                            "增加公钥",
                            "设置交易属性",
                            "增加AID",
                            "删除公钥",
                            "删除AID",
                            "KSN装载",
                            "装载公钥"},
                    //磁条卡/IC卡交易
                    {"撤销当前操作",
                            "开启读卡器",
                            "获取磁道信息",
                            "输密码",
                            "消费"},
                    //固件
                    {"固件选择",
                            "固件更新",
                    },

                    //设备信息
                    {
                            "获取设备信息",
                            "MAC计算"},

                    //打印
                    {"打印数据",
                            "打印图片",
                            "打印脚本"},

                    //参数
                    {
                            "设置参数",
                            "获取参数"
                    },
                    //加密/解密
                    {
                            "加密",
                            "解密",
                    },
                    //IC卡模块
                    {
                            "检查IC卡状态",
                            "卡槽上电",
                            "IC卡通信请求",
                            "卡槽下电",
                    },
                    //非接卡模块
                    {
                            "寻卡上电",
                            "非接CPU卡通讯",
                            "下电",
                            "存储密钥",
                            "加载密钥",
                            "外部密钥认证",
                            "加载密钥认证",
                            "读块数据",
                            "写块数据",
                            "增量操作",
                            "减量操作",
                    },
                    //存储模块
                    {
                            "初始化存储记录",
                            "获取存储记录数",
                            "增加存储记录",
                            "更新存储记录",
                            "获取存储记录",
                    },
            };

    /**
     * English group labels for the full command set, paired by index with
     * DEFAULT_LIST_VIEW_CHILD_KEY_EN in the same way as the Chinese tables.
     */
    public static String[] DEFAULT_LIST_VIEW_KEY_EN = new String[]{"POS Init",
            "Mag/IC Card Consume",
            "Firmware",
            "Device Info",
            "Print",
            "Parameter",
            "Encrypt/Decrypt",
            "IC Card Module",
            "RFID Module",
            "Storage Module"};

    /**
     * English child rows for the default groups. Row lengths are used as they stand and are not
     * tied to the Chinese rows: the first row here has 9 labels and the Chinese first row has 11.
     * Each language's table is read on its own.
     */
    public static String[][] DEFAULT_LIST_VIEW_CHILD_KEY_EN = new String[][]
            {
                    {"Mag Module Init",
                            "Load Mainkey",
                            "Load Workingkey",
                            "IC Module Init",
                            "Add Publickey",
                            "Set Consume Parameter",
                            "Add AID",
                            "Delete Publickey",
                            "Delete AID"},

                    {"Consume",
                            "Cancel",
                            "Open Cardreader",
                            "Get Track Info",
                            "Enter Pin"},

                    {"Choose Fw",
                            "Update Fw"},

                    {
                            "Get Device Info",
                            "MAC"},

                    {"Print Data",
                            "Print Img",
                            "Print Script"},

                    {
                            "Set Parameter",
                            "Get Parameter"
                    },
                    {
                            "Encrypt",
                            "Decrypt",
                    },
                    {
                            "Check IC Card State",
                            "Powerup IC Card",
                            "Send Apdu Cmd",
                            "Powerdown IC Card"
                    },
                    {
                            "Search RFID Card",
                            "Send Apdu Cmd",
                            "Powerdown RFID",
                            "M1 Store Key",
                            "M1 Load Key",
                            "M1 Authenticate",
                            "M1 Authenticate Key",
                            "M1 Read Block",
                            "M1 Write Block",
                            "M1 Increment",
                            "M1 Decrement"
                    },
                    {
                            "Init Record",
                            "Get Record Number",
                            "Add Record",
                            "Update Record",
                            "Get Record"
                    },
            };

    /**
     * Chinese group labels used only for the AUDIO connection. There are six groups, all named as
     * in the default set, and they are paired by index with AUDIO_LIST_VIEW_CHILD_KEY_CH.
     */
    public static String[] AUDIO_LIST_VIEW_KEY_CH = new String[]{"POS初始化",
            "磁条卡/IC卡交易",
            "设备信息",
            "参数",
            "加密/解密",
            "IC卡模块"};

    /**
     * Child rows for the six Chinese audio groups, in the same order as AUDIO_LIST_VIEW_KEY_CH.
     * Some rows carry entries marked (ME11) alongside the plain ones, so these rows are not just
     * the default rows cut down.
     */
    public static String[][] AUDIO_LIST_VIEW_CHILD_KEY_CH = new String[][]
            {
                    {
                            "磁条卡初始化",
                            "装载主密钥",
                            "装载工作密钥",
                            "IC卡初始化",
                            "增加公钥",
                            "设置交易属性",
                            "增加AID",
                            "删除公钥",
                            "删除AID",
                            "KSN装载",
                            "装载公钥",
                    },
                    {
                            "撤销当前操作",
                            "开启读卡器",
                            "开启读卡器(ME11)",
                            "获取磁道信息"},
                    {
                            "获取设备信息",
                            "获取设备信息(ME11)",
                            "MAC计算"},
                    {
                            "设置参数",
                            "获取参数",
                    },
                    {
                            "加密",
                            "解密"
                    },
                    {
                            "检查IC卡状态",
                            "卡槽上电",
                            "IC卡通信请求",
                            "卡槽下电",
                    }
            };

    /**
     * English counterpart of AUDIO_LIST_VIEW_KEY_CH, paired by index with
     * AUDIO_LIST_VIEW_CHILD_KEY_EN.
     */
    public static String[] AUDIO_LIST_VIEW_KEY_EN = new String[]{"POS Init",
            "Mag/IC Card Consume",
            "Device Info",
            "Parameter",
            "Encrypt/Decrypt",
            "IC Card Module"};

    /**
     * English child rows for the audio groups, one row for each entry of AUDIO_LIST_VIEW_KEY_EN,
     * in the same order.
     */
    public static String[][] AUDIO_LIST_VIEW_CHILD_KEY_EN = new String[][]
            {
                    {
                            "Mag Module Init",
                            "Load Mainkey",
                            "Load Workingkey",
                            "IC Module Init",
                            "Add Publickey",
                            "Set Consume Parameter",
                            "Add AID",
                            "Delete Publickey",
                            "Delete AID"
                    },
                    {"Cancel",
                            "Open Cardreader",
                            "Open Cardreader(ME11)",
                            "Get Track Info"
                    },
                    {
                            "Get Device Info",
                            "Get Device Info(ME11)",
                            "MAC"
                    },
                    {
                            "Set Parameter",
                            "Get Parameter",
                    },
                    {
                            "Encrypt",
                            "Decrypt"
                    },
                    {
                            "Check IC Card State",
                            "Powerup IC Card",
                            "Send Apdu Cmd",
                            "Powerdown IC Card"
                    }
            };

    /**
     * Entry point used by the adapter: the language picks the label set and the connection type
     * picks the table within it. For example, ENGLISH with AUDIO yields 6 nodes, and the first is
     * titled "POS Init" with 9 children.
     */
    @Override
    public List<CmdFilterListAdapter.TreeNode> genData(LanguageType type, ConnectType connectType) {
        // A switch on a null enum throws NullPointerException, so type must not be null.
        switch (type) {
            case ENGLISH:
                return englishData(connectType);
            case CHINESE:
                return chineseData(connectType);
        }
        // Reached only for a language not matched above, in which case callers receive null rather
        // than an empty list.
        return null;
    }

    /**
     * Maps a connection type to the English tables. Only AUDIO gets the reduced tables, and a type
     * that is not listed returns null.
     */
    private List<CmdFilterListAdapter.TreeNode> englishData(ConnectType type) {
        switch (type) {
            case AUDIO:
                return genDataFromArray(AUDIO_LIST_VIEW_KEY_EN, AUDIO_LIST_VIEW_CHILD_KEY_EN);
            case BLUETOOTH:
                return genDataFromArray(DEFAULT_LIST_VIEW_KEY_EN, DEFAULT_LIST_VIEW_CHILD_KEY_EN);
            case IM81:
                return genDataFromArray(DEFAULT_LIST_VIEW_KEY_EN, DEFAULT_LIST_VIEW_CHILD_KEY_EN);
            case USB:
                return genDataFromArray(DEFAULT_LIST_VIEW_KEY_EN, DEFAULT_LIST_VIEW_CHILD_KEY_EN);
        }
        return null;
    }

    /**
     * Same mapping as englishData, but over the Chinese tables, so a given connection type selects
     * the same table layout in both languages.
     */
    private List<CmdFilterListAdapter.TreeNode> chineseData(ConnectType type) {
        switch (type) {
            case AUDIO:
                return genDataFromArray(AUDIO_LIST_VIEW_KEY_CH, AUDIO_LIST_VIEW_CHILD_KEY_CH);
            case BLUETOOTH:
                return genDataFromArray(DEFAULT_LIST_VIEW_KEY_CH, DEFAULT_LIST_VIEW_CHILD_KEY_CH);
            case IM81:
                return genDataFromArray(DEFAULT_LIST_VIEW_KEY_CH, DEFAULT_LIST_VIEW_CHILD_KEY_CH);
            case USB:
                return genDataFromArray(DEFAULT_LIST_VIEW_KEY_CH, DEFAULT_LIST_VIEW_CHILD_KEY_CH);
        }
        return null;
    }

    /**
     * Builds one TreeNode per parent label and copies the child labels of the row with the same
     * index into that node's childs list. childItems must have a row for every index of
     * defaultItems, otherwise an ArrayIndexOutOfBoundsException is thrown; extra rows are ignored.
     * The list and the nodes are new on every call, while the label strings are shared with the
     * static tables.
     */
    private List<CmdFilterListAdapter.TreeNode> genDataFromArray(String[] defaultItems, String[][] childItems) {

        List<CmdFilterListAdapter.TreeNode> list = new ArrayList<>();

        // Output order follows defaultItems, which is what makes a group position in the adapter
        // equal to an index into these tables.
        for (int i = 0; i < defaultItems.length; i++) {
            CmdFilterListAdapter.TreeNode treeNode = new CmdFilterListAdapter.TreeNode();
            treeNode.parent = defaultItems[i];
            for (int j = 0; j < childItems[i].length; j++) {
                treeNode.childs.add(childItems[i][j]);
            }
            // An empty child row still produces a node, just one with no children.
            list.add(treeNode);
        }

        return list;
    }
}
