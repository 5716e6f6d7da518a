package com.bririlio.wuoyaoxiu.common;

/**
 * 
 * ClassName: BillOperateType <br/>
 * Description: 单据操作类型 <br/>
 *
 */
public enum BillOperateType
{
	/**审核*/
	CHECK,
	/**反审核*/
	UNCHECK,
	/**新增*/
	NEW,
	/**修改*/
	UPDATE,
	/**删除*/
	DELETE;
}
