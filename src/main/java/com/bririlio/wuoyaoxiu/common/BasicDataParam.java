package com.bririlio.wuoyaoxiu.common;

import java.io.Serializable;

/**
 * 
 * ClassName: BasicDataParam <br/>
 * Description: 取基础资料表的参数 <br/>
 *
 */
public class BasicDataParam implements Serializable
{
	  /**
	   * Fixed at 1, so a serialized instance still reads back after fields are added. Renaming a
	   * field or changing its type still breaks reading older data.
	   */
	  private static final long serialVersionUID = 1L;
	  
	  /**类名*/
	  private String mClassName;
	  /**webservice名称空间URL*/
	  private String mWebserviceNS;
	  /**webservice名称*/
	  private String mWebserviceName;
	  /**调用取基础资料webservice方法*/
	  private String mQueryBasicDataMethod;
	  /**调用取基础资料记录网数的webservice方法*/
	  private String mQueryBasicDataCountMethod;
	  /**BasicDataType*/
	  private SubDataType mBasicDataType;
	  
	  /**
	   * 构造方法
	   * @param className
	   * @param basicDataType
	   * @param webserviceNS
	   * @param webserviceName
	   * @param queryBasicDataMethod
	   * @param queryBasicDataCountMethod
	   */
	  public BasicDataParam(String className, SubDataType basicDataType, String webserviceNS, String webserviceName, String queryBasicDataMethod, String queryBasicDataCountMethod)
	  {
		  // No argument is checked. Nulls and empty strings are stored as given and returned
		  // unchanged by the getters.
		  this.mClassName = className;
		  this.mWebserviceNS = webserviceNS;
		  this.mWebserviceName = webserviceName;
		  this.mQueryBasicDataMethod = queryBasicDataMethod;
		  this.mQueryBasicDataCountMethod = queryBasicDataCountMethod;
		  // The basic-data type is a SubDataType. It
		  // comes second in the argument list, before the webservice strings.
		  this.mBasicDataType = basicDataType;
	  }
	  
	  /**
	   * 取类名
	   * @return
	   */
	  public String getClassName() 
	  { 
		  return this.mClassName; 
	  }
	  /**
	   * 取基础资料类型
	   * @return
	   */
	  public SubDataType getBasicDataType()
	  {
		  return this.mBasicDataType;
	  }
	  /** 取云ERP服务器WebService名称空间URL*/
	  public String getWebserviceNS()
	  {
		  return this.mWebserviceNS;
	  }
	  /** 取云ERP服务器WebService名称*/
	  public String getWebserviceName()
	  {
		  return this.mWebserviceName;
	  }
	  /**获取取基础资料webservice地址*/
	  public String getQueryBasicDataMethod()
	  {
		  return this.mQueryBasicDataMethod;
	  }
	  /**获取取基础资料记录网数的webservice地址*/
	  public String getQueryBasicDataCountMethod()
	  {
		  return this.mQueryBasicDataCountMethod;
	  }
}
