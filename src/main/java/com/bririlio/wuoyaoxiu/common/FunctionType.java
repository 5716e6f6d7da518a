package com.bririlio.wuoyaoxiu.common;

/**
 * 
 * ClassName: FunctionType <br/>
 * Description: 功能类型 <br/>
 *
 */
public enum FunctionType
{
	/**工单指派*/
	SermoAssign("工单指派", 100),
	/**工单转派*/
	SermoTrans("工单转派", 101),
	/**确认接单*/
	EngineerConfirm("确认接单", 102),
	/**现场签到*/
	EngineerSignIn("现场签到", 103),
	/**拍照上传*/
	TakePhoto("拍照上传", 104),
	/**工单汇报*/
	SermoReport("工单汇报", 105),
	/**回访评价*/
	SermoRevisit("回访评价", 106),
	/**服务关单*/
	SermoClose("服务关单", 107),
	/**服务跟踪*/
	SermoTracing("服务跟踪", 108),
	/**通知公告*/
	ComapnyNotice("通知公告",109),
	/**投诉建议*/
	SuggestComplaint("投诉建议", 110);
	
	/**功能名称*/
	private String name;
	/**功能ID*/
	private int id;
	
	/**
	 * Each constant carries a display name and an ID from 100 to 110. getID returns that stored
	 * number, not ordinal(), so reordering constants leaves the IDs unchanged.
	 */
	private FunctionType(String name, int id)
	{
		this.name = name;
		this.id = id;
	}

	public String getName(){
		return name;
	}
	
	public int getID(){
		return id;
	}
}
