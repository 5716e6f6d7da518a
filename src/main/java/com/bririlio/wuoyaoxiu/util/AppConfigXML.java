/*
 * Saves login settings to an XML file at a fixed path and reads them back. createConfigXmlFile
 * rewrites the whole file as k3config/config with six child elements. getParseConfigXMLVal parses
 * that file with DOM and returns the values as strings, keyed by element name. It returns null
 * when the file is missing or a required value can't be read. The two methods share only the path,
 * so element names written by one must match those the other looks up.
 */
package com.bririlio.wuoyaoxiu.util;

import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class AppConfigXML {

    /**
     * An absolute path inside the app's databases directory, used by both the writer and the
     * reader.
     */
    private String K3ConfigFile_PATH = "/data/data/com.bririlio.wuoyaoxiu/databases/K3Config.xml";

    /**
     * Returns true only when every step succeeds; any exception makes it false. The int arguments
     * are written as decimal text, so iAutoLogin 1 is stored as "1".
     */
    public boolean createConfigXmlFile(String webURL, int iUserID, String strUserName,
                                       String strPassword, int iRememberPassword, int iAutoLogin) {
        boolean flag = true;

        File configFile = new File(K3ConfigFile_PATH);

        // Removes the old file so the new document replaces it completely and is not appended to.
        if (configFile.exists()) {
            configFile.delete();
        }

        FileOutputStream fileos = null;
        try {

            // Creates the databases directory if it does not exist yet; a failure here shows up
            // later as an exception when the stream is opened.
            configFile.getParentFile().mkdirs();
            configFile.createNewFile();

            fileos = new FileOutputStream(configFile);

            XmlSerializer serializer = Xml.newSerializer();

            serializer.setOutput(fileos, "UTF-8");

            // Writes the XML declaration with standalone set to yes, before any element.
            serializer.startDocument(null, true);

            serializer.startTag(null, "k3config");

            serializer.startTag(null, "config");

            serializer.startTag(null, "webIP");
            serializer.text(webURL);
            serializer.endTag(null, "webIP");

            serializer.startTag(null, "userID");
            serializer.text(String.valueOf(iUserID));
            serializer.endTag(null, "userID");

            serializer.startTag(null, "userName");
            serializer.text(strUserName);
            serializer.endTag(null, "userName");

            serializer.startTag(null, "password");
            serializer.text(strPassword);
            serializer.endTag(null, "password");

            serializer.startTag(null, "rememberPassword");
            serializer.text(String.valueOf(iRememberPassword));
            serializer.endTag(null, "rememberPassword");

            serializer.startTag(null, "autoLogin");
            serializer.text(String.valueOf(iAutoLogin));
            serializer.endTag(null, "autoLogin");

            serializer.endTag(null, "config");
            serializer.endTag(null, "k3config");

            serializer.endDocument();
            // Flushes buffered serializer output into the stream before the stream is closed.
            serializer.flush();
            fileos.close();

        } catch (FileNotFoundException e) {
            flag = false;
            Log.e("FileNotFoundException", "can't create FileOutputStream");

        } catch (IOException e) {
            flag = false;
            Log.e("IOException", "exception in createConfigXmlFile() method");

        } catch (Exception e) {
            flag = false;
            Log.e("Exception", "error occurred while creating xml file");
        } finally {
            // 出错时也关闭文件流
            try {
                // A FileOutputStream that was already closed in the try block can be closed again
                // with no effect.
                if (fileos != null) {
                    fileos.close();
                }
            } catch (IOException e) {
                flag = false;
            }
        }
        return flag;
    }


    /**
     * 根据K3Config.xml 配置文件，获取其配置信息值
     * @return HashMap<String, Object>
     */
    public HashMap<String, Object> getParseConfigXMLVal() {
        HashMap<String, Object> xmlMap = new HashMap<>();
        File file = new File(K3ConfigFile_PATH);
        if(!file.exists()){
            // A missing file gives null, not an empty map, so callers have to check for null.
            xmlMap = null;
        }else{

            // 步骤 1. 获得DOM解析器工厂，工作的作用用于创建具体的解析器
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // 不展开实体引用
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = null;
            try {
                // 步骤 2. 获得具体的dom解析器
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            // 步骤 3. 解析一个xml文档，获得Document对象（根结点）
            Document doc = null;
            try {
                // If parsing fails, doc stays null; the NullPointerException in the next block is
                // caught there and the method returns null.
                doc = db.parse(file);
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try{
                //得到根元素
                Element root = doc.getDocumentElement();

                //获取'配置'节点
                NodeList configs = root.getElementsByTagName("config");
                // Only the first config element is read; any later ones are ignored.
                Element config = (Element)configs.item(0);

                //得到各个配置节点
                Element webIP = (Element)config.getElementsByTagName("webIP").item(0);
                Element userID = (Element)config.getElementsByTagName("userID").item(0);

                Element userName = (Element)config.getElementsByTagName("userName").item(0);
                Element password = (Element)config.getElementsByTagName("password").item(0);

                Element rememberPassword = (Element)config.getElementsByTagName("rememberPassword").item(0);
                Element autoLogin = (Element)config.getElementsByTagName("autoLogin").item(0);

                // An empty password is written as an element with no child node, so this guard
                // gives "" instead of failing.
                String strPassword = "";
                if(password != null && password.getFirstChild() != null && password.getFirstChild().getNodeValue() != null){
                    strPassword = password.getFirstChild().getNodeValue();
                }
                // getTextContent gives "" for an empty element, which has no child node
                xmlMap.put("webIP",webIP.getTextContent());
                // userID, rememberPassword and autoLogin have to contain text: if one is empty,
                // getFirstChild is null and the NullPointerException makes the whole result null.
                // Values stay strings, for example "1".
                xmlMap.put("userID",userID.getFirstChild().getNodeValue());
                xmlMap.put("userName",userName.getTextContent());
                xmlMap.put("password",strPassword);
                xmlMap.put("rememberPassword",rememberPassword.getFirstChild().getNodeValue());
                xmlMap.put("autoLogin",autoLogin.getFirstChild().getNodeValue());

            } catch (Exception e) {
                xmlMap = null;
            }
        }

        return xmlMap;
    }

}
