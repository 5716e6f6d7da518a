package com.bririlio.wuoyaoxiu.common;

/**
 * 
 * ClassName: BillTranType <br/>
 * Description: 单据类型 <br/>
 *
 */
public class BillTranType
{
	/**服务工单*/
	public static final int SEORDER = 81;
	/**采购订单*/
	public static final int POORDER = 71;
	/**应付款单(采购)*/
	public static final int APFKD = 1000016;
	/**应收款单(销售)*/
	public static final int ARSKD = 1000005;
	
}
