/*
 * Wraps each operation of a SOAP web service as a static method that builds a request, sends it
 * over HTTP with ksoap2 and turns the reply into app data. Each call builds the endpoint from a
 * base URL and a service file name, or takes a full endpoint from the caller. It attaches one
 * header element carrying a fixed service user ID and password, adds the operation's named
 * parameters, and uses the namespace, a slash and the operation name as the SOAP action. It then
 * reads the reply child named after the operation with a "Result" suffix. Object queries parse
 * that text as JSON with fastjson and return null on any exception, and commit methods count only
 * an integer 1 as success. No state is kept between calls, so the methods may run in any order.
 */
package com.bririlio.wuoyaoxiu.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bririlio.wuoyaoxiu.common.BillParam;
import com.bririlio.wuoyaoxiu.common.SubDataParam;
import com.bririlio.wuoyaoxiu.data.PagingData;
import com.bririlio.wuoyaoxiu.data.PushMessageNums;
import com.bririlio.wuoyaoxiu.model.CreateAndAssignSERMOBillModel;
import com.bririlio.wuoyaoxiu.model.CustomerListItemModel;
import com.bririlio.wuoyaoxiu.model.EmployeeListItemModel;
import com.bririlio.wuoyaoxiu.model.FeedbackDataModel;
import com.bririlio.wuoyaoxiu.model.ItemIDNameModel;
import com.bririlio.wuoyaoxiu.model.ItemListItemModel;
import com.bririlio.wuoyaoxiu.model.NoticeDataModel;
import com.bririlio.wuoyaoxiu.model.ProductListItemModel;
import com.bririlio.wuoyaoxiu.model.SermoAssignDetailModel;
import com.bririlio.wuoyaoxiu.model.SermoAssignModel;
import com.bririlio.wuoyaoxiu.model.SermoBillExModel;
import com.bririlio.wuoyaoxiu.model.SermoBillModel;
import com.bririlio.wuoyaoxiu.model.SermoConfirmDetailModel;
import com.bririlio.wuoyaoxiu.model.SermoListItemModel;
import com.bririlio.wuoyaoxiu.model.SermoRevisitDetailModel;
import com.bririlio.wuoyaoxiu.model.SermoSignInDetailModel;
import com.bririlio.wuoyaoxiu.model.SermoTakePhotoDetailModel;
import com.bririlio.wuoyaoxiu.model.SermoTraceItemModel;
import com.bririlio.wuoyaoxiu.model.SermoTransDetailModel;
import com.bririlio.wuoyaoxiu.model.SubDataItemModel;
import com.bririlio.wuoyaoxiu.model.UserData;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class WebServiceUtil {
	
	/**
	 * Namespace of the header element and both of its children in every request. Operations on the
	 * main service also use it for the body and the SOAP action. Methods driven by a BillParam or
	 * SubDataParam put that object's namespace on the body and action, but still put this one on
	 * the header.
	 */
	private static final String WEBSERVICE_NS="http://ws.example/wyxsms";	
	/**
	 * Service file name appended to the caller's base URL. Methods given a BillParam or
	 * SubDataParam append that object's service name instead. The methods that take a ready
	 * endpoint and namespace append nothing.
	 */
	private static final String WEBSERVICE_NAME="WYXSMS.asmx";
	
	//webservice登录用户与密码
	private static final String SOAP_USERNAME="SOAP_USERNAME_PLACEHOLDER";	
	/**
	 * Sent with SOAP_USERNAME as the UserPW text of the header. These service-level credentials
	 * are separate from the app user's name and password, which verifyAppUserNamePassword sends in
	 * the body.
	 */
	private static final String SOAP_PASSWORD="SOAP_PASSWORD_PLACEHOLDER";	
	
	/**
	 * The class holds no state and every member is static, so an instance adds nothing.
	 */
	public WebServiceUtil()
	{
		
	}
	
		//寻找员工列表
		public static ArrayList<EmployeeListItemModel> getEmployeeList(String wsUrl,String sQueryCondition)
		{
			// Sends sQueryCondition to the main service and parses the JSON array it returns into
			// EmployeeListItemModel items. A null result covers every kind of failure, from
			// transport errors to unreadable replies.
			String WEBSERVICE_METHOD_NAME="Employee_QueryJson";
			
			// The base URL is joined to the service file with exactly one slash, so wsUrl is
			// expected without a trailing slash. A base ending in "/" would give a path containing
			// "//".
			String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			// Tells the ksoap2 transport to keep the raw request and response XML on the transport
			// object so they can be inspected.
			ht.debug = true;
			
			// The array holds a single header block. It is rebuilt on every call because no
			// session or token is kept between requests.
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			// The service user ID goes in as the text of a namespaced UserID child, and the
			// password follows as a sibling UserPW child.
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			// SOAP 1.1 envelope. Its version decides how the action is sent by call below.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
			// The key is the element name the server reads, so renaming it changes the request on
			// the wire, not just this code.
			soapObject.addProperty("sQueryCondition", sQueryCondition);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject); 
			// Switches ksoap2 to the encoding that .NET services expect for parameters and
			// results.
			envelope.dotNet = true;
			try {
				// The SOAP action is the namespace, a slash and the operation name. The call
				// blocks until the reply has been read or the transport throws.
				ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				 
				// Stays empty when the envelope carries no response, and in that case the empty
				// text is what reaches the parser below.
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				// The reply wraps the returned string in a child named after the operation
	    				// plus "Result", here Employee_QueryJsonResult. A missing child makes
	    				// getProperty throw, and control goes to the catch.
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();			
	    			}					
	    		}	    		

				// The anonymous TypeReference subclass keeps the generic element type, so fastjson
				// builds EmployeeListItemModel items rather than plain JSON objects.
				ArrayList<EmployeeListItemModel> dataItems = JSON.parseObject(strJson, new TypeReference<ArrayList<EmployeeListItemModel>>(){});
			    
				return dataItems;
				
			} catch (Exception e) {
				// The exception is only printed, so a caller sees the same null for an unreachable
				// server, a fault or malformed JSON.
				e.printStackTrace();
			}
			
			return null;		}		
		
		//取子数据记录数量
		public static PagingData getSubDataPageRecordCount(String wsUrl,SubDataParam subDataParam,int iPageSize,String sQueryCondition)
		{  
			// The operation name comes from subDataParam, and so do the service file and
			// namespace. This lets one method count rows for any sub-data kind that subDataParam
			// describes. getSubDataList takes its list operation from the same kind of object.
			String WEBSERVICE_METHOD_NAME=subDataParam.getQueryDataListCountMethod();			
			// A null subDataParam throws here, before the try, so the exception reaches the caller
			// instead of turning into null.
			String strServiceUrl = wsUrl+"/"+subDataParam.getWebserviceName(); 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			// Body and action use the sub-data namespace, while the header built above stays in
			// WEBSERVICE_NS.
			SoapObject soapObject=new SoapObject(subDataParam.getWebserviceNS(),WEBSERVICE_METHOD_NAME);
			// Page size goes to the server together with the condition, so the count the server
			// returns is for this page size.
			soapObject.addProperty("iPageSize", iPageSize);
			// The sub-data type ID is what separates this request from
			// getBasicDataPageRecordCount. A null sub-data type also throws outside the try and
			// reaches the caller.
			soapObject.addProperty("iSubMesTypeID", subDataParam.getSubDataType().getID());
			
			soapObject.addProperty("sQueryCondition", sQueryCondition);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			
			envelope.dotNet = true;
			try {
				// The action must use the same namespace as the body object, so both are taken
				// from subDataParam.
				ht.call(subDataParam.getWebserviceNS()+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				 
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				// The result child name is built from the configured operation name. If
	    				// subDataParam names an operation whose reply element differs, getProperty
	    				// throws and the method returns null.
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

				// The reply is read as one PagingData object, not a list. An empty or malformed
				// reply does not give a usable page count.
				PagingData pageData = JSON.parseObject(strJson,PagingData.class);
			    
				return pageData;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;	

		}
	
		
		
		//取基础数据记录数量
		public static PagingData getBasicDataPageRecordCount(String wsUrl,SubDataParam subDataParam,int iPageSize,String sQueryCondition)
		{  
			// Same request shape as getSubDataPageRecordCount, but the chosen operation receives
			// only page size and condition and no sub-data type ID.
			String WEBSERVICE_METHOD_NAME=subDataParam.getQueryDataListCountMethod();			
			// The service file is the one subDataParam names, not WEBSERVICE_NAME. A null
			// subDataParam fails on the line above, outside the try.
			String strServiceUrl = wsUrl+"/"+subDataParam.getWebserviceName(); 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			// Namespace from subDataParam. The header still uses WEBSERVICE_NS, so both namespaces
			// appear in the request.
			SoapObject soapObject=new SoapObject(subDataParam.getWebserviceNS(),WEBSERVICE_METHOD_NAME);
			
			soapObject.addProperty("iPageSize", iPageSize);
			soapObject.addProperty("sQueryCondition", sQueryCondition);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			
			envelope.dotNet = true;
			try {
				// The action is rebuilt from subDataParam's namespace, so a mismatch between that
				// namespace and the server's declared one fails here and returns null.
				ht.call(subDataParam.getWebserviceNS()+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				 
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

				// Parsed as a single PagingData object. Callers must check for null before reading
				// counts.
				PagingData pageData = JSON.parseObject(strJson,PagingData.class);
			    
				return pageData;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;	

		}		
	
		
		//取记录数量
		public static PagingData getPageRecordCount(String wsUrl,BillParam billParam,int iPageSize,String sQueryCondition)
		{  
			// Bill counterpart of the sub-data count. The operation, service file and namespace
			// all come from billParam, so one method counts any bill kind that a BillParam
			// describes.
			String WEBSERVICE_METHOD_NAME=billParam.getQueryBillCountMethod();			
			// A null billParam throws outside the try and propagates to the caller.
			String strServiceUrl = wsUrl+"/"+billParam.getWebserviceName(); 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			// Body namespace from billParam, header namespace from WEBSERVICE_NS.
			SoapObject soapObject=new SoapObject(billParam.getWebserviceNS(),WEBSERVICE_METHOD_NAME);
			
			// Only page size and condition are sent. Unlike the sub-data count, there is no type
			// ID, because the bill kind is already fixed by the operation name.
			soapObject.addProperty("iPageSize", iPageSize);
			soapObject.addProperty("sQueryCondition", sQueryCondition);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			
			envelope.dotNet = true;
			try {
				// Blocking call. Any fault or I/O error jumps to the catch, and the method returns
				// null.
				ht.call(billParam.getWebserviceNS()+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				 
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

				// One PagingData object. A response without the Result child throws in getProperty
				// before this point.
				PagingData pageData = JSON.parseObject(strJson,PagingData.class);
			    
				return pageData;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;	

		}
	
		//取公告记录数量
		public static PagingData getNoticePageRecordCount(String wsUrl,int iPageSize,String sQueryCondition)
		{  
			// Counts notices on the main service. It takes the same iPageSize and sQueryCondition
			// as getNoticeData, which adds a page number.
			String WEBSERVICE_METHOD_NAME="Notice_QueryPageRecordCount";			
			String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			// Fixed namespace and operation, so this count always goes to WEBSERVICE_NAME under
			// WEBSERVICE_NS.
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
			
			// Both values are passed through unchanged. A page size of zero or below is sent as
			// is, and the server decides what to do with it.
			soapObject.addProperty("iPageSize", iPageSize);
			soapObject.addProperty("sQueryCondition", sQueryCondition);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			
			envelope.dotNet = true;
			try {
				// The action matches the body object's namespace and name, which the service uses
				// to route the call.
				ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				 
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

				// Null on any failure, so callers must guard before reading the count.
				PagingData pageData = JSON.parseObject(strJson,PagingData.class);
			    
				return pageData;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;	

		}		
		
		//取意见反馈记录数量
		public static PagingData getFeedbackPageRecordCount(String wsUrl,int iPageSize,String sQueryCondition)
		{  
			// Feedback counterpart of getNoticePageRecordCount. It shares its parameters with
			// getFeedbackData, minus the page number.
			String WEBSERVICE_METHOD_NAME="Feedback_QueryPageRecordCount";			
			String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
			
			// The same two values as the notice count. Only the operation name differs.
			soapObject.addProperty("iPageSize", iPageSize);
			soapObject.addProperty("sQueryCondition", sQueryCondition);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			
			envelope.dotNet = true;
			try {
				// Errors from the transport, a missing Result child or the parser all end in the
				// catch below.
				ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				 
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

				// A single PagingData object, or null.
				PagingData pageData = JSON.parseObject(strJson,PagingData.class);
			    
				return pageData;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;	

		}		
		
		
		//取推送消息记录数量参数
		public static PushMessageNums getPushMessageNums(String wsUrl,int iEmpID)
		{  
			// Asks the main service for message counts for one employee and reads the reply as a
			// single PushMessageNums object.
			String WEBSERVICE_METHOD_NAME="QueryPushMessageRecordNums";			
			String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
			
			// The employee ID is added as an int, so it is written as a numeric element rather
			// than text built by this code.
			soapObject.addProperty("iEmpID", iEmpID);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			 
			envelope.dotNet = true;
			try {
				// Blocks until the server answers. Nothing is cached, so each call hits the
				// network again.
				ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

				// Whatever fields the JSON carries are mapped onto PushMessageNums by name. A null
				// return means the call or the parse failed.
				PushMessageNums pushMessageNums = JSON.parseObject(strJson,PushMessageNums.class);
			    
				return pushMessageNums;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;	

		}
		
		
		//取用户参数
		public static UserData getUserData(String wsUrl,String sUserName)
		{  
			// Loads reference data for one user name from the main service and parses it into a
			// UserData object.
			String WEBSERVICE_METHOD_NAME="QueryUserRefData";			
			String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
			
			// The user name is sent as given. No trimming or case folding happens here.
			soapObject.addProperty("sUserName", sUserName);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			 
			envelope.dotNet = true;
			try {
				// Uses the main namespace for the action, matching the body object built above.
				ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

				// An object-shaped JSON reply becomes one UserData. Malformed text throws and is
				// turned into null by the catch.
				UserData userData = JSON.parseObject(strJson,UserData.class);
			    
				return userData;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;	

		}		
	
		
		//取服务派工单明细资料
		public static  SermoAssignDetailModel getSermoAssignDetailData(String wsUrl,String sBillType,String sBillNo)
		{
			// Fetches the assign detail for one bill, chosen by bill type and bill number. The
			// five detail queries after this one send the same two parameters and differ only in
			// operation name and result model.
			String WEBSERVICE_METHOD_NAME="SERMO_AssignQueryDetail";			
			String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
			 
			// Type and number are both sent as strings. The server uses the pair to pick the bill.
			soapObject.addProperty("sBillType",sBillType);
			soapObject.addProperty("sBillNo",sBillNo);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			 
			envelope.dotNet = true;
			try {
				// On success the reply child is SERMO_AssignQueryDetailResult. Its text is JSON
				// for one record.
				ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

	    		// Parsed into one SermoAssignDetailModel. Malformed JSON throws and ends in null
	    		// like every other failure.
	    		SermoAssignDetailModel assignDetailModel = JSON.parseObject(strJson,SermoAssignDetailModel.class);
			    
				return assignDetailModel;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}		
		
		
		
		//取服务转单单明细资料
		public static  SermoTransDetailModel getSermoTransDetailData(String wsUrl,String sBillType,String sBillNo)
		{
			// Same request as the assign detail, sent to the trans detail operation and parsed
			// into a SermoTransDetailModel.
			String WEBSERVICE_METHOD_NAME="SERMO_TransQueryDetail";			
			String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
			 
			// The bill type travels next to the number, so the same number under another type
			// names a different record.
			soapObject.addProperty("sBillType",sBillType);
			soapObject.addProperty("sBillNo",sBillNo);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			 
			envelope.dotNet = true;
			try {
				// A fault or an unreachable server throws here, and the method returns null.
				ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

	    		// Object JSON becomes one SermoTransDetailModel.
	    		SermoTransDetailModel transDetailModel = JSON.parseObject(strJson,SermoTransDetailModel.class);
			    
				return transDetailModel;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		
		//取服务确认单明细资料
		public static  SermoConfirmDetailModel getSermoConfirmDetailData(String wsUrl,String sBillType,String sBillNo)
		{
			// Confirm-detail lookup with the same bill type and number keys as the other detail
			// queries.
			String WEBSERVICE_METHOD_NAME="SERMO_ConfirmQueryDetail";			
			String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
			 
			// Both keys are passed through unchanged, including null or empty values.
			soapObject.addProperty("sBillType",sBillType);
			soapObject.addProperty("sBillNo",sBillNo);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			 
			envelope.dotNet = true;
			try {
				// The action and body share WEBSERVICE_NS and the operation name.
				ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

	    		// The reply text becomes one SermoConfirmDetailModel. An empty response leaves the
	    		// input text empty.
	    		SermoConfirmDetailModel confirmDetailModel = JSON.parseObject(strJson,SermoConfirmDetailModel.class);
			    
				return confirmDetailModel;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		
		//取服务签到单明细资料
		public static  SermoSignInDetailModel getSermoSignInDetailData(String wsUrl,String sBillType,String sBillNo)
		{
			// Sign-in detail lookup for one bill, keyed by type and number like its siblings.
			String WEBSERVICE_METHOD_NAME="SERMO_SignInQueryDetail";			
			String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
			 
			// Same key pair as the other detail queries.
			soapObject.addProperty("sBillType",sBillType);
			soapObject.addProperty("sBillNo",sBillNo);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			 
			envelope.dotNet = true;
			try {
				// Blocking call on the main service.
				ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

	    		// One SermoSignInDetailModel, or null after any failure.
	    		SermoSignInDetailModel signInDetailModel = JSON.parseObject(strJson,SermoSignInDetailModel.class);
			    
				return signInDetailModel;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		
		//取服务拍照单明细资料
		public static  SermoTakePhotoDetailModel getSermoTakePhotoDetailData(String wsUrl,String sBillType,String sBillNo)
		{
			// Take-photo detail lookup for one bill, keyed by bill type and number.
			String WEBSERVICE_METHOD_NAME="SERMO_TakePhotoQueryDetail";			
			String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
			 
			// Same two key parameters as the sibling detail queries.
			soapObject.addProperty("sBillType",sBillType);
			soapObject.addProperty("sBillNo",sBillNo);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			 
			envelope.dotNet = true;
			try {
				// The reply child name is derived from the operation name, here
				// SERMO_TakePhotoQueryDetailResult.
				ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

	    		// Parsed into one SermoTakePhotoDetailModel.
	    		SermoTakePhotoDetailModel takePhotoDetailModel = JSON.parseObject(strJson,SermoTakePhotoDetailModel.class);
			    
				return takePhotoDetailModel;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		
		//取服务复访单明细资料
		public static  SermoRevisitDetailModel getSermoRevisitDetailData(String wsUrl,String sBillType,String sBillNo)
		{
			// Revisit detail lookup, the last of the six detail queries that share this request
			// shape.
			String WEBSERVICE_METHOD_NAME="SERMO_RevisitQueryDetail";			
			String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
			
			HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 			
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
			 
			// The key pair is sent unchanged.
			soapObject.addProperty("sBillType",sBillType);
			soapObject.addProperty("sBillNo",sBillNo);
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject);
			 
			envelope.dotNet = true;
			try {
				// A fault, a timeout or a missing Result child all lead to null.
				ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
				
				String strJson="";
	    		if(envelope.getResponse()!=null){
	    			SoapObject object = (SoapObject) envelope.bodyIn;
	    			if(object!=null){
	    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();
	    			}					
	    		}	    		

	    		// One SermoRevisitDetailModel from the reply's JSON text.
	    		SermoRevisitDetailModel revisitDetailModel = JSON.parseObject(strJson,SermoRevisitDetailModel.class);
			    
				return revisitDetailModel;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		
		
	/**
	 * Fetches one page of bills. The operation name is fixed, but the service file and namespace
	 * come from billParam, so the same list operation goes to whichever service billParam names.
	 * getPageRecordCount, given the same billParam, page size and condition, returns the matching
	 * count.
	 */
	public static ArrayList<SermoListItemModel> getWyxBillListJson(String wsUrl,BillParam billParam,int iPageNo,int iPageSize,String sQueryCondition)
	{
		String WEBSERVICE_METHOD_NAME="SERMO_QueryJson";
		
		// A null billParam throws here, outside the try.
		String strServiceUrl = wsUrl+"/"+billParam.getWebserviceName(); 
		
		HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		SoapObject soapObject=new SoapObject(billParam.getWebserviceNS(),WEBSERVICE_METHOD_NAME);
		// Page number and page size go out as ints ahead of the condition. Which page numbering
		// the server uses is not decided here.
		soapObject.addProperty("iPageNo", iPageNo);
		soapObject.addProperty("iPageSize", iPageSize);
		soapObject.addProperty("sQueryCondition", sQueryCondition);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// The action namespace comes from billParam, so it must equal the namespace the target
			// service declares.
			ht.call(billParam.getWebserviceNS()+"/"+WEBSERVICE_METHOD_NAME, envelope);
			
			 
			String strJson="";
    		if(envelope.getResponse()!=null){
    			SoapObject object = (SoapObject) envelope.bodyIn;
    			if(object!=null){
    				// The Result child is SERMO_QueryJsonResult on whichever service billParam
    				// points at.
    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();			
    			}					
    		}	    		

			// A JSON array becomes a list of SermoListItemModel. An empty array gives an empty
			// list, and any failure gives null.
			ArrayList<SermoListItemModel> dataItems = JSON.parseObject(strJson, new TypeReference<ArrayList<SermoListItemModel>>(){});
		    
			return dataItems;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	
	/**
	 * Product page query. Like the bill list, its endpoint and namespace come from a BillParam,
	 * and it sends the same three paging parameters.
	 */
	public static ArrayList<ProductListItemModel> getProductListJson(String wsUrl,BillParam billParam,int iPageNo,int iPageSize,String sQueryCondition)
	{
		String WEBSERVICE_METHOD_NAME="Product_QueryJson";
		
		String strServiceUrl = wsUrl+"/"+billParam.getWebserviceName(); 
		
		HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		// Body namespace from billParam. The header keeps WEBSERVICE_NS.
		SoapObject soapObject=new SoapObject(billParam.getWebserviceNS(),WEBSERVICE_METHOD_NAME);
		soapObject.addProperty("iPageNo", iPageNo);
		soapObject.addProperty("iPageSize", iPageSize);
		soapObject.addProperty("sQueryCondition", sQueryCondition);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Blocking call. Failures are turned into null by the catch below.
			ht.call(billParam.getWebserviceNS()+"/"+WEBSERVICE_METHOD_NAME, envelope);
			
			 
			String strJson="";
    		if(envelope.getResponse()!=null){
    			SoapObject object = (SoapObject) envelope.bodyIn;
    			if(object!=null){
    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();			
    			}					
    		}	    		

			// The element type is kept through TypeReference, so each item is a
			// ProductListItemModel.
			ArrayList<ProductListItemModel> dataItems = JSON.parseObject(strJson, new TypeReference<ArrayList<ProductListItemModel>>(){});
		    
			return dataItems;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	
	/**
	 * Customer page query. The endpoint and namespace come from a SubDataParam, but the operation
	 * name is fixed.
	 */
	public static ArrayList<CustomerListItemModel> getCustomerListJson(String wsUrl,SubDataParam subDataParam,int iPageNo,int iPageSize,String sQueryCondition)
	{
		String WEBSERVICE_METHOD_NAME="CustomerData_Query";
		
		String strServiceUrl = wsUrl+"/"+subDataParam.getWebserviceName(); 
		
		HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		// The operation is CustomerData_Query whatever list method subDataParam names, so only its
		// service and namespace are used here.
		SoapObject soapObject=new SoapObject(subDataParam.getWebserviceNS(),WEBSERVICE_METHOD_NAME);
		// The same three paging parameters as the other list queries. No sub-data type ID is sent.
		soapObject.addProperty("iPageNo", iPageNo);
		soapObject.addProperty("iPageSize", iPageSize);
		soapObject.addProperty("sQueryCondition", sQueryCondition);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// The action pairs subDataParam's namespace with the fixed operation name.
			ht.call(subDataParam.getWebserviceNS()+"/"+WEBSERVICE_METHOD_NAME, envelope);
			
			 
			String strJson="";
    		if(envelope.getResponse()!=null){
    			SoapObject object = (SoapObject) envelope.bodyIn;
    			if(object!=null){
    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();			
    			}					
    		}	    		

			// Each array element becomes a CustomerListItemModel. Null means the page could not be
			// read.
			ArrayList<CustomerListItemModel> dataItems = JSON.parseObject(strJson, new TypeReference<ArrayList<CustomerListItemModel>>(){});
		    
			return dataItems;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}	
	
	//选择物料列表
	public static ArrayList<ItemListItemModel> getItemListJson(String wsUrl,SubDataParam subDataParam,int iPageNo,int iPageSize,String sQueryCondition)
	{
		// Item selection list, paged like the customer list and addressed through a SubDataParam
		// with a fixed operation name.
		String WEBSERVICE_METHOD_NAME="Item_QueryJson";
		
		String strServiceUrl = wsUrl+"/"+subDataParam.getWebserviceName(); 
		
		HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		// Namespace from subDataParam, so the same code can reach an item service under another
		// namespace.
		SoapObject soapObject=new SoapObject(subDataParam.getWebserviceNS(),WEBSERVICE_METHOD_NAME);
		soapObject.addProperty("iPageNo", iPageNo);
		soapObject.addProperty("iPageSize", iPageSize);
		soapObject.addProperty("sQueryCondition", sQueryCondition);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// A null subDataParam would already have thrown before the try.
			ht.call(subDataParam.getWebserviceNS()+"/"+WEBSERVICE_METHOD_NAME, envelope);
			
			 
			String strJson="";
    		if(envelope.getResponse()!=null){
    			SoapObject object = (SoapObject) envelope.bodyIn;
    			if(object!=null){
    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();			
    			}					
    		}	    		

			// A JSON array of ItemListItemModel. An empty array gives an empty list rather than
			// null.
			ArrayList<ItemListItemModel> dataItems = JSON.parseObject(strJson, new TypeReference<ArrayList<ItemListItemModel>>(){});
		    
			return dataItems;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	//服务类型表
	public static ArrayList<ItemIDNameModel> getServiceTypeListJson(String wsUrl,BillParam billParam,String sQueryCondition)
	{
		// Service type lookup. It takes a condition but no paging, so the server returns the whole
		// matching list in one reply.
		String WEBSERVICE_METHOD_NAME="QueryServiceItemData";
		
		String strServiceUrl = wsUrl+"/"+billParam.getWebserviceName(); 
		
		HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		// Namespace from billParam, operation name fixed.
		SoapObject soapObject=new SoapObject(billParam.getWebserviceNS(),WEBSERVICE_METHOD_NAME);
		
		// The caller's sQueryCondition is sent under the element name sItemName, so the server
		// treats it as that field.
		soapObject.addProperty("sItemName", sQueryCondition);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Blocking call. Any exception ends in null.
			ht.call(billParam.getWebserviceNS()+"/"+WEBSERVICE_METHOD_NAME, envelope);
			
			 
			String strJson="";
    		if(envelope.getResponse()!=null){
    			SoapObject object = (SoapObject) envelope.bodyIn;
    			if(object!=null){
    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();			
    			}					
    		}	    		

			// Each element becomes an ItemIDNameModel.
			ArrayList<ItemIDNameModel> dataItems = JSON.parseObject(strJson, new TypeReference<ArrayList<ItemIDNameModel>>(){});
		    
			return dataItems;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}		
	
	
	/**
	 * Generic sub-data page query. The operation, service file and namespace all come from
	 * subDataParam, and it sends the same type ID as getSubDataPageRecordCount so rows and count
	 * describe the same set.
	 */
	public static ArrayList<SubDataItemModel> getSubDataList(String wsUrl,SubDataParam subDataParam,int iPageNo,int iPageSize,String sQueryCondition)
	{
		// The list operation comes from subDataParam and differs from the count operation used by
		// getSubDataPageRecordCount.
		String WEBSERVICE_METHOD_NAME=subDataParam.getQueryDataListMethod();
		
		String strServiceUrl = wsUrl+"/"+subDataParam.getWebserviceName(); 
		
		HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		SoapObject soapObject=new SoapObject(subDataParam.getWebserviceNS(),WEBSERVICE_METHOD_NAME);
		soapObject.addProperty("iPageNo", iPageNo);
		soapObject.addProperty("iPageSize", iPageSize);
		// Sent after the paging values and before the condition. A null sub-data type throws here,
		// outside the try.
		soapObject.addProperty("iSubMesTypeID", subDataParam.getSubDataType().getID());
		soapObject.addProperty("sQueryCondition", sQueryCondition);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// The action uses subDataParam's namespace together with the configured operation
			// name.
			ht.call(subDataParam.getWebserviceNS()+"/"+WEBSERVICE_METHOD_NAME, envelope);
			
			 
			String strJson="";
    		if(envelope.getResponse()!=null){
    			SoapObject object = (SoapObject) envelope.bodyIn;
    			if(object!=null){
    				// The result child name follows the configured operation name. A mismatch
    				// makes getProperty throw, and the method returns null.
    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();			
    			}					
    		}	    		

			// A JSON array becomes a list of SubDataItemModel.
			ArrayList<SubDataItemModel> dataItems = JSON.parseObject(strJson, new TypeReference<ArrayList<SubDataItemModel>>(){});
		    
			return dataItems;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}  


	//取进度记录
	public static ArrayList<SermoTraceItemModel> getSermoTraceData(String wsUrl,String sBillType,String sSermoBillNo)
	{
		// Loads the progress trace for one bill, as a list in the order the server sends it.
		String WEBSERVICE_METHOD_NAME="QuerySermoTraceData";
		
		String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
		
		HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
		
		// Bill type and bill number are sent as strings. The number goes out under the element
		// name sSermoBillNo.
		soapObject.addProperty("sBillType",sBillType);
		soapObject.addProperty("sSermoBillNo", sSermoBillNo);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Main service and namespace.
			ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
			
			 
			String strJson="";
    		if(envelope.getResponse()!=null){
    			SoapObject object = (SoapObject) envelope.bodyIn;
    			if(object!=null){
    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();			
    			}					
    		}	    		

			// Each array element becomes a SermoTraceItemModel. An empty array means no trace
			// records rather than a failure.
			ArrayList<SermoTraceItemModel> dataItems = JSON.parseObject(strJson, new TypeReference<ArrayList<SermoTraceItemModel>>(){});
		    
			return dataItems;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}  
	
	
	//取公告列表
	public static ArrayList<NoticeDataModel> getNoticeData(String wsUrl,int iPageNo,int iPageSize,String sQueryCondition)
	{
		// One page of notices. getNoticePageRecordCount takes the same page size and condition.
		String WEBSERVICE_METHOD_NAME="QueryNoticeData";
		
		String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
		
		HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
		
		// Page number, page size and condition are sent in that order.
		soapObject.addProperty("iPageNo", iPageNo);
		soapObject.addProperty("iPageSize", iPageSize);
		soapObject.addProperty("sQueryCondition", sQueryCondition);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Blocks until the server answers.
			ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
			
			 
			String strJson="";
    		if(envelope.getResponse()!=null){
    			SoapObject object = (SoapObject) envelope.bodyIn;
    			if(object!=null){
    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();			
    			}					
    		}	    		

			// A list of NoticeDataModel, or null on any failure.
			ArrayList<NoticeDataModel> dataItems = JSON.parseObject(strJson, new TypeReference<ArrayList<NoticeDataModel>>(){});
		    
			return dataItems;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	} 	
	
	//取意见反馈列表
	public static ArrayList<FeedbackDataModel> getFeedbackData(String wsUrl,int iPageNo,int iPageSize,String sQueryCondition)
	{
		// One page of customer feedback. getFeedbackPageRecordCount takes the same page size and
		// condition.
		String WEBSERVICE_METHOD_NAME="QueryCustFeedbackData";
		
		String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
		
		HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
		
		// The same paging parameters as the notice list.
		soapObject.addProperty("iPageNo", iPageNo);
		soapObject.addProperty("iPageSize", iPageSize);
		soapObject.addProperty("sQueryCondition", sQueryCondition);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// The action is WEBSERVICE_NS, a slash and QueryCustFeedbackData.
			ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
			
			 
			String strJson="";
    		if(envelope.getResponse()!=null){
    			SoapObject object = (SoapObject) envelope.bodyIn;
    			if(object!=null){
    				strJson = object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString();			
    			}					
    		}	    		

			// A list of FeedbackDataModel, or null.
			ArrayList<FeedbackDataModel> dataItems = JSON.parseObject(strJson, new TypeReference<ArrayList<FeedbackDataModel>>(){});
		    
			return dataItems;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	} 	
	
	
	//取用户资料
	public static int getAppUserID(String strServiceURL,String strServiceNS,String strMethodName,String strUserName)
	{
		// The caller supplies the full endpoint, namespace and operation name, so nothing is
		// appended to strServiceURL. This lets the same code reach whichever user lookup operation
		// the caller names.
		HttpTransportSE ht = new HttpTransportSE(strServiceURL);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			 
		// The body uses the caller's namespace, while the header stays in WEBSERVICE_NS.
		SoapObject soapObject=new SoapObject(strServiceNS,strMethodName);
		soapObject.addProperty("sUserName", strUserName);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// The action is built from the caller's namespace and operation name, so those two
			// must match the server.
			ht.call(strServiceNS+"/"+strMethodName, envelope);
			
			 
			// Returns the parsed integer, for example "42" gives 42. A null response gives 0. A
			// body without the Result child, a null body or text such as "abc" throws and also
			// ends in 0, so callers get 0 for every failure.
			if(envelope.getResponse()!=null){
				SoapObject object = (SoapObject) envelope.bodyIn;
				return Integer.parseInt( object.getProperty(strMethodName+"Result").toString());				
			}
			
			return 0;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}  


	//取技术人员工作状态
	public static int getEmployeeWorkStatus(String wsUrl,int iEmpID)
	{
		// Reads one employee's work status as an integer from the main service.
		String WEBSERVICE_METHOD_NAME="QueryEmployeeWorkStatus";
		
		String strServiceUrl = wsUrl+"/"+WEBSERVICE_NAME; 
		
		HttpTransportSE ht = new HttpTransportSE(strServiceUrl);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,WEBSERVICE_METHOD_NAME);
		
		// The employee ID is the only body parameter.
		soapObject.addProperty("iEmpID", iEmpID);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			ht.call(WEBSERVICE_NS+"/"+WEBSERVICE_METHOD_NAME, envelope);
			
			// Starts at 0, so a reply without a response or without a body reads as status 0. Only
			// an exception reaches the -1 below.
			int iWorkStatus = 0;
    		if(envelope.getResponse()!=null){
    			SoapObject object = (SoapObject) envelope.bodyIn;
    			if(object!=null){
    				// The text must be a plain integer. "2" gives 2, while "busy" throws
    				// NumberFormatException and the method returns -1.
    				iWorkStatus = Integer.parseInt(object.getProperty(WEBSERVICE_METHOD_NAME+"Result").toString());			
    			}					
    		}	    		

			 
		    
			return iWorkStatus;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// -1: the status could not be fetched, which is none of the real ones (0..3)
		return -1;
	}  

	//申请新服务单
	public static boolean commitNewSermoBill(String strServiceURL,String strServiceNS,SermoBillModel sermoModel)
	{
		// Stays false unless the server answers with 1, so a null model, a failed call and a
		// refused bill all return false.
		boolean isSuccess=false;
		String strMethodName="CreateSermoBill";
		
		
		// A null model skips the network entirely and returns the initial false.
		if(sermoModel!=null){
			// The whole bill goes out as one JSON string parameter, so field names in the payload
			// are whatever fastjson derives from SermoBillModel.
			String strbillDataJson = JSON.toJSONString(sermoModel);
			 
			// strServiceURL is used as is and must already name the service file. The assign and
			// trans commits, by contrast, append WEBSERVICE_NAME themselves.
			HttpTransportSE ht = new HttpTransportSE(strServiceURL);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
			// Body namespace from the caller. The header keeps WEBSERVICE_NS.
			SoapObject soapObject=new SoapObject(strServiceNS,strMethodName);
			soapObject.addProperty("strHeadJSON", strbillDataJson);
			
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject); 
			envelope.dotNet = true;
			try {
				// Blocking call. A fault or I/O error is caught below and mapped to false.
				ht.call(strServiceNS+"/"+strMethodName, envelope);
				
				 
				if(envelope.getResponse()!=null){
					SoapObject object = (SoapObject) envelope.bodyIn;
					// Only a result that parses to 1 counts. "1" and "01" give true and "0" or "2"
					// give false, while "OK" throws NumberFormatException and the catch also
					// returns false.
					if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
						isSuccess = true;
					}
					else{
						isSuccess = false;	
					}
					
				}
				else{
					isSuccess = false;
				}				
			} catch (Exception e) {
				isSuccess = false;
				e.printStackTrace();
			}			 
		}
	    
		return isSuccess;		
	}
	
	//申请服务单
	public static boolean commitNewSermoBillEx(String strServiceURL,String strServiceNS,SermoBillExModel sermoModel)
	{
		// Same flow as commitNewSermoBill, but it serializes a SermoBillExModel and calls the
		// CreateSermoBillEx operation, with the endpoint and namespace again supplied whole by the
		// caller.
		boolean isSuccess=false;
		String strMethodName="CreateSermoBillEx";
		
		
		// A null model skips the call and returns false.
		if(sermoModel!=null){
			// Serialized in full to JSON. Any field on the model that fastjson can read is sent.
			String strbillDataJson = JSON.toJSONString(sermoModel);
			 
			HttpTransportSE ht = new HttpTransportSE(strServiceURL);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
			SoapObject soapObject=new SoapObject(strServiceNS,strMethodName);
			// Sent under the same parameter name as the plain create operation.
			soapObject.addProperty("strHeadJSON", strbillDataJson);
			
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject); 
			envelope.dotNet = true;
			try {
				// The action combines the caller's namespace with CreateSermoBillEx.
				ht.call(strServiceNS+"/"+strMethodName, envelope);
				
				 
				if(envelope.getResponse()!=null){
					SoapObject object = (SoapObject) envelope.bodyIn;
					// True only when the Result text parses to 1. Any other number or non-numeric
					// text gives false.
					if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
						isSuccess = true;
					}
					else{
						isSuccess = false;	
					}
					
				}
				else{
					isSuccess = false;
				}				
			} catch (Exception e) {
				isSuccess = false;
				e.printStackTrace();
			}			 
		}
	    
		return isSuccess;		
	}	
	
	//服务转单确认操作
	public static boolean sermoTransCommit(String strServiceURL,int iAssignStaffID,SermoAssignModel sermoModel)
	{
		// Sends a re-assignment. A staff ID goes as its own int next to the assign data serialized
		// to JSON.
		boolean isSuccess=false;
		String strMethodName="ReAssignSermoBill";
		
		
		// Without a model nothing is sent, and the method returns false.
		if(sermoModel!=null){
			String strbillDataJson = JSON.toJSONString(sermoModel);
			 
			// Unlike the create commits, the endpoint here is the base URL plus WEBSERVICE_NAME,
			// so callers pass the base rather than the full service path.
			HttpTransportSE ht = new HttpTransportSE(strServiceURL+"/"+WEBSERVICE_NAME);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
			// The body uses WEBSERVICE_NS, not a caller-given namespace.
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,strMethodName);
			// The staff ID travels outside the JSON, so it is sent alongside the assign data
			// rather than inside it.
			soapObject.addProperty("iAssignStaffID", iAssignStaffID);
			soapObject.addProperty("sAssignDataJson", strbillDataJson);
			
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject); 
			envelope.dotNet = true;
			try {
				// Blocking call. Failures become false in the catch.
				ht.call(WEBSERVICE_NS+"/"+strMethodName, envelope);
				
				 
				if(envelope.getResponse()!=null){
					SoapObject object = (SoapObject) envelope.bodyIn;
					// Success only on a Result of 1.
					if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
						isSuccess = true;
					}
					else{
						isSuccess = false;	
					}
					
				}
				else{
					isSuccess = false;
				}				
			} catch (Exception e) {
				isSuccess = false;
				e.printStackTrace();
			}			 
		}
	    
		return isSuccess;		
	}
	
	
	//申请并派发新服务单
	public static boolean commitCreateAndAssignSERMOBill(String strServiceURL,String strServiceNS,CreateAndAssignSERMOBillModel sermoModel)
	{
		// Creates and assigns a bill in one request. Like commitNewSermoBill, it takes the full
		// endpoint and namespace from the caller and sends the model as one JSON string.
		boolean isSuccess=false;
		String strMethodName="CreateAndAsignSERMOBill";
		
		
		// A null model returns false without any request.
		if(sermoModel!=null){
			String strbillDataJson = JSON.toJSONString(sermoModel);
			 
			HttpTransportSE ht = new HttpTransportSE(strServiceURL);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
			SoapObject soapObject=new SoapObject(strServiceNS,strMethodName);
			// The same parameter name as the create commits, carrying the
			// CreateAndAssignSERMOBillModel's JSON.
			soapObject.addProperty("strHeadJSON", strbillDataJson);
			
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject); 
			envelope.dotNet = true;
			try {
				// The operation name in the action must match the server's exactly, because the
				// action routes the call.
				ht.call(strServiceNS+"/"+strMethodName, envelope);
				
				 
				if(envelope.getResponse()!=null){
					SoapObject object = (SoapObject) envelope.bodyIn;
					// 1 means success. Every other value, a missing response or an exception gives
					// false.
					if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
						isSuccess = true;
					}
					else{
						isSuccess = false;	
					}
					
				}
				else{
					isSuccess = false;
				}				
			} catch (Exception e) {
				isSuccess = false;
				e.printStackTrace();
			}			 
		}
	    
		return isSuccess;		
	}
	
	
	
	
	//服务派发确认操作
	public static boolean sermoAssignCommit(String strServiceURL,int iAssignStaffID,SermoAssignModel sermoModel)
	{
		// Assign counterpart of sermoTransCommit. It builds the same request from the base URL and
		// WEBSERVICE_NAME but calls the AssignSermoBill operation.
		boolean isSuccess=false;
		String strMethodName="AssignSermoBill";
		
		
		// A null model means no request and a false result.
		if(sermoModel!=null){
			String strbillDataJson = JSON.toJSONString(sermoModel);
			 
			// The base URL plus the service file, matching sermoTransCommit.
			HttpTransportSE ht = new HttpTransportSE(strServiceURL+"/"+WEBSERVICE_NAME);
			 
			ht.debug = true;
			
			Element[] header = new Element[1];
			
			header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
			Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
			username.addChild(Node.TEXT,SOAP_USERNAME);
			header[0].addChild(Node.ELEMENT, username);
			
			Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
			pass.addChild(Node.TEXT,SOAP_PASSWORD);
			header[0].addChild(Node.ELEMENT, pass);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
			SoapObject soapObject=new SoapObject(WEBSERVICE_NS,strMethodName);
			// The staff ID and the assign JSON are sent in the same order as in the trans commit.
			soapObject.addProperty("iAssignStaffID", iAssignStaffID);
			soapObject.addProperty("sAssignDataJson", strbillDataJson);
			
			
			envelope.headerOut = header;
			envelope.bodyOut = ht;
			envelope.setOutputSoapObject(soapObject); 
			envelope.dotNet = true;
			try {
				// Blocking call on the main service.
				ht.call(WEBSERVICE_NS+"/"+strMethodName, envelope);
				
				 
				if(envelope.getResponse()!=null){
					SoapObject object = (SoapObject) envelope.bodyIn;
					// Only a parsed 1 gives true.
					if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
						isSuccess = true;
					}
					else{
						isSuccess = false;	
					}
					
				}
				else{
					isSuccess = false;
				}				
			} catch (Exception e) {
				isSuccess = false;
				e.printStackTrace();
			}			 
		}
		 
		return isSuccess;		
	}
	
	
	//服务确认单操作
	public static boolean sermoConfirmCommit(String strServiceURL,int iEngineerID,String sBillType,int iSermoBillID,String sNote)
	{
		// Confirms a bill. There is no model to check, so the request is sent on every call,
		// whatever the arguments.
		boolean isSuccess=false;
		String strMethodName="ConfirmSermoBill";
		
		
		// Endpoint is the base URL plus WEBSERVICE_NAME.
		HttpTransportSE ht = new HttpTransportSE(strServiceURL+"/"+WEBSERVICE_NAME);
			 
		ht.debug = true;
			
		Element[] header = new Element[1];
			
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
			
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,strMethodName);
		// The engineer ID, bill type, bill ID and note are written in this order. The bill is
		// identified by its integer ID here, not by its number.
		soapObject.addProperty("iEngineerID", iEngineerID);
		soapObject.addProperty("sBillType", sBillType);
		soapObject.addProperty("iSermoBillID", iSermoBillID);
		soapObject.addProperty("sNote", sNote);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Failures in transport or parsing are mapped to false below.
			ht.call(WEBSERVICE_NS+"/"+strMethodName, envelope);
				
				 
			if(envelope.getResponse()!=null){
				SoapObject object = (SoapObject) envelope.bodyIn;
				// True only for a Result of 1.
				if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
					isSuccess = true;
				}
				else{
					isSuccess = false;	
				}
					
			}
			else{
				isSuccess = false;
			}				
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}			 
		
		 
		return isSuccess;		
	}
	
	//服务位置签到操作
	public static boolean sermoSignInCommit(String strServiceURL,int iEngineerID,String sBillType,int iSermoBillID,String sAddress)
	{
		// Records a location sign-in for a bill. Its parameters match the confirm call, except
		// that an address replaces the note.
		boolean isSuccess=false;
		String strMethodName="LocationSignInSermoBill";
		
		
		HttpTransportSE ht = new HttpTransportSE(strServiceURL+"/"+WEBSERVICE_NAME);
			 
		ht.debug = true;
			
		Element[] header = new Element[1];
			
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
			
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,strMethodName);
		// The address is sent as the caller formatted it. This code does not look up any location.
		soapObject.addProperty("iEngineerID", iEngineerID);
		soapObject.addProperty("sBillType", sBillType);
		soapObject.addProperty("iSermoBillID", iSermoBillID);
		soapObject.addProperty("sAddress", sAddress);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Blocking call. Its exceptions become false.
			ht.call(WEBSERVICE_NS+"/"+strMethodName, envelope);
				
				 
			if(envelope.getResponse()!=null){
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 1 means the sign-in was accepted.
				if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
					isSuccess = true;
				}
				else{
					isSuccess = false;	
				}
					
			}
			else{
				isSuccess = false;
			}				
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}			 
		
		 
		return isSuccess;		
	}
	
	
	
	//位置打卡操作
	public static boolean punchInOutCommit(String strServiceURL,int iEngineerID,int iPunchType,String sAddress)
	{
		// Records a punch on the clock for an employee at an address. It is not tied to any bill.
		boolean isSuccess=false;
		String strMethodName="PunchClock";
		
		
		HttpTransportSE ht = new HttpTransportSE(strServiceURL+"/"+WEBSERVICE_NAME);
			 
		ht.debug = true;
			
		Element[] header = new Element[1];
			
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
			
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,strMethodName);
		// The engineer ID goes out under the element name iEmpID, and iPunchType is passed through
		// unchanged.
		soapObject.addProperty("iEmpID", iEngineerID);
		soapObject.addProperty("iPunchType", iPunchType);
		soapObject.addProperty("sAddress", sAddress);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// The action is WEBSERVICE_NS, a slash and PunchClock.
			ht.call(WEBSERVICE_NS+"/"+strMethodName, envelope);
				
				 
			if(envelope.getResponse()!=null){
				SoapObject object = (SoapObject) envelope.bodyIn;
				// Only a Result of 1 counts as a successful punch.
				if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
					isSuccess = true;
				}
				else{
					isSuccess = false;	
				}
					
			}
			else{
				isSuccess = false;
			}				
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}			 
		
		 
		return isSuccess;		
	}
	
	
	
	//服务单图片上传操作
	public static Boolean sermoImageCommit(String strServiceURL,int iUploaderID,String sBillType,int iSermoBillID,String sSermoBillNo,String sImageNote,String imageBuffer)
	{
		// Uploads one image for a bill. The result is a boxed Boolean filled from a primitive, so
		// it is never null.
		boolean isSuccess=false;
		String strMethodName="UploadImg";
		
		
		HttpTransportSE ht = new HttpTransportSE(strServiceURL+"/"+WEBSERVICE_NAME);
			 
		ht.debug = true;
			
		Element[] header = new Element[1];
			
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
			
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,strMethodName);
		// The uploader, bill type, bill ID, bill number and note are sent before the image data.
		soapObject.addProperty("iUploaderID", iUploaderID);
		soapObject.addProperty("sBillType", sBillType);
		soapObject.addProperty("iSermoBillID", iSermoBillID);
		soapObject.addProperty("sSermoBillNo", sSermoBillNo);
		soapObject.addProperty("sImageNote", sImageNote);
		// The image goes out as a String inside the SOAP body, so callers must already have
		// encoded the image bytes as text. A large image makes a large request.
		soapObject.addProperty("imageBuffer", imageBuffer);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Blocking call. Upload time grows with the size of imageBuffer.
			ht.call(WEBSERVICE_NS+"/"+strMethodName, envelope);
				
				 
			if(envelope.getResponse()!=null){
				SoapObject object = (SoapObject) envelope.bodyIn;
				// True only on a Result of 1. Errors and any other value give false.
				if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
					isSuccess = true;
				}
				else{
					isSuccess = false;	
				}
					
			}
			else{
				isSuccess = false;
			}				
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}			 
		
		 
		return isSuccess;		
	}
	
	
	//服务单签名图片上传操作
	public static Boolean sermoSignatureImageCommit(String strServiceURL,int iUploaderID,String sBillType,int iSermoBillID,String sSermoBillNo,String imageBuffer)
	{
		// Uploads a signature image. Its parameters match the general image upload, without the
		// note.
		boolean isSuccess=false;
		String strMethodName="UploadSignatureImg";
		
		
		HttpTransportSE ht = new HttpTransportSE(strServiceURL+"/"+WEBSERVICE_NAME);
			 
		ht.debug = true;
			
		Element[] header = new Element[1];
			
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
			
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,strMethodName);
		// The same identifying parameters as sermoImageCommit, in the same order.
		soapObject.addProperty("iUploaderID", iUploaderID);
		soapObject.addProperty("sBillType", sBillType);
		soapObject.addProperty("iSermoBillID", iSermoBillID);
		soapObject.addProperty("sSermoBillNo", sSermoBillNo);
		// Text-encoded image data, as for the general image upload.
		soapObject.addProperty("imageBuffer", imageBuffer);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Blocking call on the main service.
			ht.call(WEBSERVICE_NS+"/"+strMethodName, envelope);
				
				 
			if(envelope.getResponse()!=null){
				SoapObject object = (SoapObject) envelope.bodyIn;
				// Returns true only for 1. The boxed result is never null.
				if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
					isSuccess = true;
				}
				else{
					isSuccess = false;	
				}
					
			}
			else{
				isSuccess = false;
			}				
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}			 
		
		 
		return isSuccess;		
	}	
	
	
	//服务单任务报告上传操作
	public static boolean sermoReportCommit(String strServiceURL,int iEngineerID,String sBillType,int iSermoBillID,String sFinishDate,String sFinishTime,String sProductModel,String sProductSN,String sProblemReason,String sProcessMethod,String sWarrantyStatus,String sMaterialFee,String sServiceFee,String sYingshouAmt,String sShishouAmt,String sCustomerSign,int iProcessResult)
	{
		// Submits the task report for a bill as many separate string and int parameters rather
		// than a JSON model.
		boolean isSuccess=false;
		String strMethodName="TaskReportSermoBill";
		
		
		HttpTransportSE ht = new HttpTransportSE(strServiceURL+"/"+WEBSERVICE_NAME);
			 
		ht.debug = true;
			
		Element[] header = new Element[1];
			
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
			
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,strMethodName);
		// The engineer, bill type and bill ID identify the report's bill, as in the confirm and
		// sign-in calls.
		soapObject.addProperty("iEngineerID", iEngineerID);
		soapObject.addProperty("sBillType", sBillType);
		soapObject.addProperty("iSermoBillID", iSermoBillID);
		// The finish date and time go as separate strings, in whatever format the caller produced.
		soapObject.addProperty("sFinishDate", sFinishDate);
		soapObject.addProperty("sFinishTime", sFinishTime);
		// Three parameters go out under different element names: sProductModel as sModel,
		// sProductSN as sSN, and sProcessMethod as sProcessMothed. Those element names must stay
		// as written to match the server.
		soapObject.addProperty("sModel", sProductModel);
		soapObject.addProperty("sSN", sProductSN);
		soapObject.addProperty("sProblemReason", sProblemReason);
		soapObject.addProperty("sProcessMothed", sProcessMethod);
		soapObject.addProperty("sWarrantyStatus", sWarrantyStatus);
		
		// Fees and amounts are strings, so their number format and decimal separator are whatever
		// the caller produced. No arithmetic or validation happens here.
		soapObject.addProperty("sMaterialFee", sMaterialFee);		
		soapObject.addProperty("sServiceFee", sServiceFee);
		soapObject.addProperty("sYingshouAmt", sYingshouAmt);
		soapObject.addProperty("sShishouAmt", sShishouAmt);
		
		
		
		// The customer signature is passed as a string next to the fees.
		soapObject.addProperty("sCustomerSign", sCustomerSign);
		// The processing result goes last, as an int.
		soapObject.addProperty("iProcessResult", iProcessResult);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Failures are mapped to false by the catch below.
			ht.call(WEBSERVICE_NS+"/"+strMethodName, envelope);
				
				 
			if(envelope.getResponse()!=null){
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 1 means the report was stored.
				if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
					isSuccess = true;
				}
				else{
					isSuccess = false;	
				}
					
			}
			else{
				isSuccess = false;
			}				
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}			 
		
		 
		return isSuccess;		
	}
	
	//服务单任务提交复访操作
	public static boolean sermoRevisitRecordCommit(String strServiceURL,String sBillType,int iSermoBillID,int iRevisitEmpID)
	{
		// Submits a revisit record for a bill, naming the employee who made the revisit.
		boolean isSuccess=false;
		String strMethodName="SubmitServiceReVisitRecordData";
		
		
		HttpTransportSE ht = new HttpTransportSE(strServiceURL+"/"+WEBSERVICE_NAME);
			 
		ht.debug = true;
			
		Element[] header = new Element[1];
			
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
			
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,strMethodName);
		soapObject.addProperty("sBillType", sBillType);
		// The bill ID goes out under the element name iServiceRequestID.
		soapObject.addProperty("iServiceRequestID", iSermoBillID);
		soapObject.addProperty("iRevisitEmpID", iRevisitEmpID);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Blocking call.
			ht.call(WEBSERVICE_NS+"/"+strMethodName, envelope);
				
				 
			if(envelope.getResponse()!=null){
				SoapObject object = (SoapObject) envelope.bodyIn;
				// True only on 1.
				if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
					isSuccess = true;
				}
				else{
					isSuccess = false;	
				}
					
			}
			else{
				isSuccess = false;
			}				
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}			 
		
		 
		return isSuccess;		
	}
	
	//服务单任务结单提交操作
	public static boolean sermoCloseBillRecordCommit(String strServiceURL,String sBillType,int iSermoBillID,int iCloseBillEmpID,int iIsNormalCloseBill,String sHardLevel)
	{
		// Submits the closing of a bill, with a flag for normal closing and a difficulty level
		// string.
		boolean isSuccess=false;
		String strMethodName="SubmitServiceCloseBillData";
		
		
		HttpTransportSE ht = new HttpTransportSE(strServiceURL+"/"+WEBSERVICE_NAME);
			 
		ht.debug = true;
			
		Element[] header = new Element[1];
			
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
			
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
			
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
		SoapObject soapObject=new SoapObject(WEBSERVICE_NS,strMethodName);
		soapObject.addProperty("sBillType", sBillType);
		// The bill ID is again sent as iServiceRequestID.
		soapObject.addProperty("iServiceRequestID", iSermoBillID);
		// The normal-close flag is written before the closing employee's ID, the reverse of the
		// method's parameter order. Reordering these lines changes the body's element order.
		soapObject.addProperty("iIsNormalCloseBill", iIsNormalCloseBill);
		soapObject.addProperty("iCloseBillEmpID", iCloseBillEmpID);
		// The difficulty level is sent as free text.
		soapObject.addProperty("sHardLevel", sHardLevel);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Failures become false below.
			ht.call(WEBSERVICE_NS+"/"+strMethodName, envelope);
				
				 
			if(envelope.getResponse()!=null){
				SoapObject object = (SoapObject) envelope.bodyIn;
				// Only a parsed 1 closes successfully from the caller's view.
				if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
					isSuccess = true;
				}
				else{
					isSuccess = false;	
				}
					
			}
			else{
				isSuccess = false;
			}				
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}			 
		
		 
		return isSuccess;		
	}	
	
	//验证应用用户密码
	public static boolean verifyAppUserNamePassword(String strServiceURL,String strServiceNS,String strMethodName,String strUserName,String strPassword)
	{
		// Checks an app user's name and password against an operation the caller names, on an
		// endpoint and namespace the caller supplies.
		boolean isPass=false;
		HttpTransportSE ht = new HttpTransportSE(strServiceURL);
		 
		ht.debug = true;
		
		Element[] header = new Element[1];
		
		header[0] = new Element().createElement(WEBSERVICE_NS, "WyxSoapHeader ");
		
		Element username=new Element().createElement(WEBSERVICE_NS,"UserID");
		username.addChild(Node.TEXT,SOAP_USERNAME);
		header[0].addChild(Node.ELEMENT, username);
		
		Element pass=new Element().createElement(WEBSERVICE_NS,"UserPW");
		pass.addChild(Node.TEXT,SOAP_PASSWORD);
		header[0].addChild(Node.ELEMENT, pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		// The body namespace and operation come from the caller, while the header keeps the fixed
		// service credentials in WEBSERVICE_NS.
		SoapObject soapObject=new SoapObject(strServiceNS,strMethodName);
		// The app user's own name and password travel in the body. They are distinct from
		// SOAP_USERNAME and SOAP_PASSWORD in the header.
		soapObject.addProperty("sUserName", strUserName);
		soapObject.addProperty("sPassword", strPassword);
		
		envelope.headerOut = header;
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject); 
		envelope.dotNet = true;
		try {
			// Blocking call. A fault or an unreachable server leads to false.
			ht.call(strServiceNS+"/"+strMethodName, envelope);
			
			 
			if(envelope.getResponse()!=null){
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 1 means the credentials passed. "0", any other number or non-numeric text gives
				// false.
				if(Integer.parseInt(object.getProperty(strMethodName+"Result").toString())==1){
					isPass = true;
				}
				else{
					isPass = false;	
				}
				
			}
			else{
				isPass = false;
			}
			
			// Returns from inside the try, so the final return below is reached only after an
			// exception.
			return isPass;
			
		} catch (Exception e) {
			isPass = false;
			e.printStackTrace();
		}
		
		return isPass;
	}
	
	/**
	 * Returns a copy of str with every plain space (U+0020) removed, while tabs, newlines and
	 * other whitespace are kept. A null input gives "". For example, " a b\t" becomes "ab\t".
	 */
	public static String del_space(String str){
        String s;
        // Null is turned into an empty string rather than passed on, so callers always get a
        // non-null result.
        if (str == null) {
            s="";
        } else {
            // 将原字符转为char数组方便遍历。
        char[] str_old = str.toCharArray();
        // 新建可变字符串。
        StringBuffer str_new = new StringBuffer();
        int i = 0;
        // 遍历并判断原字符串中的每一项元素是否是空格。
        for (char c : str_old) {
            // Compares only against ' ', so full-width or non-breaking spaces pass through
            // unchanged.
            if (c != ' ') {
                str_new.append(c);
                i++;
            }
        }
         
        // An input made only of spaces yields the empty string.
        s=str_new.toString();
    }
        
    return s;
}
	


}
