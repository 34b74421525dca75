package com.example.adapter;

import com.example.type.ConnectType;
import com.example.type.LanguageType;

import java.util.List;

/**
 * 按语言和连接方式给出指令列表的分组和子项
 */
public interface AdapterDataFactory {
	List<CmdFilterListAdapter.TreeNode> genData(LanguageType type, ConnectType connectType);
}
