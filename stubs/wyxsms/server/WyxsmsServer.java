// Replacement of the company's WYXSMS web service (WYXSMS.asmx), for running and testing the app:
// a small SOAP 1.1 server on 127.0.0.1 over an in-memory H2 database (MSSQLServer mode) seeded
// from seed-data.txt at every start. It dispatches on the local name of the body element (any
// namespace) and answers <Method>Result with JSON (field names as the app's models read them) or a
// number. Query methods run the app's WHERE fragments after undoing their doubled quotes.
// The login methods, whose names the caller chooses, are QueryAppUserID and VerifyAppUserNamePassword.
package wyxsms.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class WyxsmsServer {
    private static final String[] SCHEMA = {
        "create table employee(id int primary key, number varchar, name varchar, password varchar, department_id int,"
            + " deptName varchar, workStatusID int, workStatus int, sermoInput int, sermoAssign int, sermoTrans int,"
            + " sermoRevisit int, sermoTrace int, sermoClose int)",
        "create table customer(id int primary key, number varchar, custName varchar, contact varchar, tel varchar,"
            + " region varchar, address varchar, serviceTimes int, lastestServiceDate varchar)",
        "create table item(id int primary key, number varchar, name varchar, model varchar, groupName varchar,"
            + " unit varchar, brand varchar)",
        "create table product(id int primary key, itemNumber varchar, itemName varchar, model varchar, sn varchar,"
            + " saleDate varchar, warrantyDate varchar, customerId int)",
        "create view product_v as select p.*, c.custName customerName, c.contact customerContact, c.tel phone,"
            + " c.region, c.address from product p left join customer c on c.id = p.customerId",
        "create table subdata(id int primary key, typeID int, number varchar, name varchar)",
        "create table notice(id int primary key, number varchar, department_id int, deptName varchar,"
            + " billDate varchar, noticeType varchar, noticeTitle varchar, noticeContent varchar)",
        "create table feedback(id int primary key, number varchar, empID int, empName varchar, billDate varchar,"
            + " feedbackType varchar, title varchar, customer varchar, contant varchar, phone varchar,"
            + " feedbackContent varchar, additionalContent varchar)",
        "create table sermo(id int primary key, number varchar, billType varchar, billTypeName varchar,"
            + " bill_on varchar, title varchar, fStatus int, customerName varchar, customerContact varchar,"
            + " mobile varchar, address varchar, productName varchar, brand varchar, model varchar, sn varchar,"
            + " fdesc varchar, problemType varchar, serviceType varchar, priority varchar, appointmentTime varchar,"
            + " note varchar, acceptanceMan varchar, assignStaff varchar, assignTime varchar, assignComment varchar,"
            + " mainEngineerID int, mainEngineer_name varchar, subEngineerID1 int, subEngineer1 varchar,"
            + " subEngineerID2 int, subEngineer2 varchar, confirmTime varchar, confirmNote varchar,"
            + " signInTime varchar, signInAddress varchar, imageCount int, finishDate varchar, finishTime varchar,"
            + " problemIsSolved int, processResult varchar, problemReason varchar, handleMethod varchar,"
            + " warrantyStatus varchar, materialFee varchar, serviceFee varchar, yingshouAmt varchar,"
            + " shishouAmt varchar, customerSign varchar, revisitMan varchar, revisitTime varchar,"
            + " closeMan varchar, closeTime varchar, closeType varchar, hardLevel varchar)",
        "create table trace(id int primary key, billID int, eventDate varchar, eventTime varchar,"
            + " milestone varchar, content varchar)",
        "create table image(id int primary key, billID int, billNo varchar, uploaderID int, note varchar,"
            + " signature int, data varbinary)",
        "create table punch(id int primary key, empID int, punchType int, punchTime varchar, address varchar)",
    };

    /** Paged lists: list method, count method, JSON columns, source, order (as the screens sort). */
    private static final String[][] LISTS = {
        {"SERMO_QueryJson", "SERMO_QueryPageRecordCount", "id, number, billType, billTypeName, left(bill_on, 10) fdate,"
            + " bill_on, title, productName, model, sn, fdesc, customerName, customerContact, mobile, address",
            "sermo", "bill_on desc, id desc"},
        {"Product_QueryJson", "Product_QueryPageRecordCount", "id, itemNumber number, itemName name, model, sn,"
            + " saleDate, warrantyDate, customerId, customerName, customerContact, phone, region, address",
            "product_v", "id"},
        {"CustomerData_Query", "CustomerData_QueryPageRecordCount", "id, number, region, custName, contact, tel,"
            + " serviceTimes, lastestServiceDate, address", "customer", "id"},
        {"Item_QueryJson", "Item_QueryPageRecordCount", "id, number, name, model, groupName, unit, brand",
            "item", "id"},
        {"QueryNoticeData", "Notice_QueryPageRecordCount", "id, number, deptName, billDate, noticeType, noticeTitle,"
            + " noticeContent", "notice", "billDate desc, id desc"},
        {"QueryCustFeedbackData", "Feedback_QueryPageRecordCount", "id, number, billDate, feedbackType, title,"
            + " customer, contant, phone, feedbackContent, additionalContent", "feedback", "billDate desc, id desc"},
        {"SubData_Query", "SubData_QueryPageRecordCount", "id, number, name", "subdata", "id"},
    };

    /** All six detail models read a subset of these. */
    private static final String DETAIL = "select id billID, number billNo, billType, productName, model, sn,"
        + " customerName customer, customerContact contact, mobile tel, address, appointmentTime, problemType,"
        + " fdesc problemDesc, bill_on acceptanceTime, acceptanceMan, assignStaff, assignTime, assignComment,"
        + " mainEngineer_name mainEngineer, mainEngineerID, subEngineer1, subEngineerID1, subEngineer2, subEngineerID2,"
        + " confirmTime, signInTime, signInAddress, finishDate, finishTime, processResult, problemReason, handleMethod"
        + " from sermo where number = ?";

    private static final Pattern SIGNATURE = Pattern.compile(".*/Sermo_images/([^/]+)/\\1\\.jpg");
    private static final AtomicInteger DATABASES = new AtomicInteger();

    private final Connection db;
    private final HttpServer http;

    /** Starts the server alone: the port is the first argument (8080 without one). */
    public static void main(String[] args) throws Exception {
        WyxsmsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WYXSMS server replacement: " + server.url() + "/WYXSMS.asmx");
    }

    /** Starts a server with freshly seeded rows on 127.0.0.1; port 0 takes a free port. */
    public static WyxsmsServer start(int port) throws Exception {
        return new WyxsmsServer(port);
    }

    private WyxsmsServer(int port) throws Exception {
        db = new org.h2.Driver().connect("jdbc:h2:mem:wyxsms" + DATABASES.incrementAndGet()
            + ";MODE=MSSQLServer;IGNORECASE=TRUE;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE",
            new Properties());
        try (Statement st = db.createStatement()) {
            for (String sql : SCHEMA) {
                st.execute(sql);
            }
        }
        seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The app's VksWebURL for this server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() throws SQLException {
        http.stop(0);
        db.close();
    }

    private void seed() throws IOException, SQLException {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                WyxsmsServer.class.getResourceAsStream("seed-data.txt"), StandardCharsets.UTF_8))) {
            String table = null;
            String[] cols = null;
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[")) {
                    table = line.substring(1, line.length() - 1);
                    cols = null;
                } else if (cols == null) {
                    cols = line.split("\\|");
                } else {
                    String[] v = line.split("\\|", cols.length);    // the last field takes the rest
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 0; i < cols.length; i++) {
                        row.put(cols[i], v[i].isEmpty() ? null : v[i]);
                    }
                    insert(table, row);
                }
            }
        }
    }

    // ---- HTTP and SOAP

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "text/xml; charset=utf-8";
        byte[] out;
        try {
            if (ex.getRequestMethod().equals("GET")) {
                Matcher m = SIGNATURE.matcher(ex.getRequestURI().getPath());
                out = m.matches() ? (byte[]) value("select data from image where billNo = ? and signature = 1"
                    + " order by id desc", m.group(1)) : null;
                type = "image/jpeg";
                if (out == null) {
                    code = 404;
                    out = new byte[0];
                }
            } else {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
                Element method = firstElement(doc.getElementsByTagNameNS("*", "Body").item(0));
                Map<String, String> p = new HashMap<>();
                for (Element e = firstElement(method); e != null; e = nextElement(e)) {
                    p.put(e.getLocalName(), e.getTextContent());
                }
                String name = method.getLocalName();
                String ns = method.getNamespaceURI();
                out = envelope("<" + name + "Response xmlns=\"" + ns + "\"><" + name + "Result>"
                    + escape(call(name, p)) + "</" + name + "Result></" + name + "Response>");
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                + "</faultstring></soap:Fault>");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Element firstElement(Node parent) {
        Node n = parent.getFirstChild();
        return n == null || n instanceof Element ? (Element) n : nextElement(n);
    }

    private static Element nextElement(Node n) {
        do {
            n = n.getNextSibling();
        } while (n != null && !(n instanceof Element));
        return (Element) n;
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
            + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- web methods

    private synchronized String call(String m, Map<String, String> p) throws Exception {
        for (String[] l : LISTS) {
            if (m.equals(l[0]) || m.equals(l[1])) {
                return page(l, m.equals(l[1]), p);
            }
        }
        switch (m) {
            case "VerifyAppUserNamePassword":
                return count("select count(*) from employee where name = ? and password = ?", p.get("sUserName"),
                    p.get("sPassword")) > 0 ? "1" : "0";
            case "QueryAppUserID":
                return String.valueOf(count("select isnull(max(id), 0) from employee where name = ?",
                    p.get("sUserName")));
            case "QueryUserRefData":
                return json(row("select id userID, department_id deptID, name userName, deptName, workStatusID,"
                    + " sermoInput, sermoAssign, sermoTrans, sermoRevisit, sermoTrace, sermoClose from employee"
                    + " where name = ?", p.get("sUserName")));
            case "QueryEmployeeWorkStatus":
                return String.valueOf(count("select isnull(max(workStatus), 0) from employee where id = ?",
                    num(p, "iEmpID")));
            case "QueryPushMessageRecordNums":
                return pushNums(num(p, "iEmpID"));
            case "Employee_QueryJson":
                return JSON.toJSONString(rows("select id, name, deptName from employee where " + where(p)
                    + " order by id"));
            case "QueryServiceItemData":
                return JSON.toJSONString(rows("select id, name from subdata where typeID = 609 and name like ?"
                    + " order by id", "%" + p.get("sItemName") + "%"));
            case "QuerySermoTraceData":
                return JSON.toJSONString(rows("select eventDate, eventTime, milestone, content from trace"
                    + " where billID = (select id from sermo where number = ?) order by id", p.get("sSermoBillNo")));
            case "SERMO_AssignQueryDetail":
            case "SERMO_TransQueryDetail":
            case "SERMO_ConfirmQueryDetail":
            case "SERMO_SignInQueryDetail":
            case "SERMO_TakePhotoQueryDetail":
            case "SERMO_RevisitQueryDetail":
                return json(row(DETAIL, p.get("sBillNo")));
            case "CreateSermoBill":
            case "CreateSermoBillEx":
            case "CreateAndAsignSERMOBill":
                return create(m, JSON.parseObject(p.get("strHeadJSON")));
            case "AssignSermoBill":
            case "ReAssignSermoBill": {
                JSONObject a = JSON.parseObject(p.get("sAssignDataJson"));
                return assign(a.getIntValue("billID"), num(p, "iAssignStaffID"), a);
            }
            case "ConfirmSermoBill": {
                int id = num(p, "iSermoBillID");
                String note = p.get("sNote");
                return step(id, 1, "confirmTime = ?, confirmNote = ?", now(), note)
                    ? trace(id, "接单信息", "接单人", empName(num(p, "iEngineerID")), "备注", note) : "0";
            }
            case "LocationSignInSermoBill": {
                int id = num(p, "iSermoBillID");
                String address = p.get("sAddress");
                return step(id, 2, "signInTime = ?, signInAddress = ?", now(), address)
                    ? trace(id, "签到信息", "签到人", empName(num(p, "iEngineerID")), "地址", address) : "0";
            }
            case "UploadImg":
            case "UploadSignatureImg": {
                byte[] jpeg = Base64.getMimeDecoder().decode(p.get("imageBuffer"));
                return upload(num(p, "iSermoBillID"), num(p, "iUploaderID"), p.get("sImageNote"),
                    m.equals("UploadSignatureImg"), jpeg);
            }
            case "TaskReportSermoBill": {
                int id = num(p, "iSermoBillID");
                int solved = num(p, "iProcessResult");
                String result = solved == 1 ? "已完成" : "未完成";
                String reason = p.get("sProblemReason");
                String method = p.get("sProcessMothed");
                return step(id, 3, "finishDate = ?, finishTime = ?, model = ?, sn = ?, problemReason = ?,"
                        + " handleMethod = ?, warrantyStatus = ?, materialFee = ?, serviceFee = ?, yingshouAmt = ?,"
                        + " shishouAmt = ?, customerSign = ?, problemIsSolved = ?, processResult = ?",
                        p.get("sFinishDate"), p.get("sFinishTime"), p.get("sModel"), p.get("sSN"), reason, method,
                        p.get("sWarrantyStatus"), p.get("sMaterialFee"), p.get("sServiceFee"), p.get("sYingshouAmt"),
                        p.get("sShishouAmt"), p.get("sCustomerSign"), solved, result)
                    ? trace(id, "汇报信息", "汇报人", empName(num(p, "iEngineerID")),
                        "完工时间", p.get("sFinishDate") + " " + p.get("sFinishTime"),
                        "故障原因", reason, "处理方法", method, "处理结果", result)
                    : "0";
            }
            case "SubmitServiceReVisitRecordData": {
                int id = num(p, "iServiceRequestID");
                String man = empName(num(p, "iRevisitEmpID"));
                return step(id, 4, "revisitMan = ?, revisitTime = ?", man, now())
                    ? trace(id, "回访信息", "回访人", man) : "0";
            }
            case "SubmitServiceCloseBillData": {
                int id = num(p, "iServiceRequestID");
                String man = empName(num(p, "iCloseBillEmpID"));
                String kind = num(p, "iIsNormalCloseBill") == 1 ? "正常关单" : "取消";
                String level = p.get("sHardLevel");
                return step(id, 5, "closeMan = ?, closeTime = ?, closeType = ?, hardLevel = ?", man, now(), kind, level)
                    ? trace(id, "关单信息", "关单人", man, "关单类型", kind, "难度", level) : "0";
            }
            case "PunchClock":
                return punch(num(p, "iEmpID"), num(p, "iPunchType"), p.get("sAddress"));
            default:
                throw new IllegalArgumentException("unknown web method " + m);
        }
    }

    /** One page of a list, or its PagingData when count is set. */
    private String page(String[] list, boolean count, Map<String, String> p) throws SQLException {
        String from = " from " + list[3] + " where " + where(p);
        List<Object> args = new ArrayList<>();
        if (p.containsKey("iSubMesTypeID")) {
            from += " and typeID = ?";
            args.add(num(p, "iSubMesTypeID"));
        }
        int size = num(p, "iPageSize");
        if (count) {
            int records = count("select count(*)" + from, args.toArray());
            Map<String, Object> paging = new LinkedHashMap<>();
            paging.put("lPageCount", (records + size - 1) / size);
            paging.put("lRecordCount", records);
            return JSON.toJSONString(paging);
        }
        args.add((Math.max(num(p, "iPageNo"), 1) - 1) * size);
        args.add(size);
        return JSON.toJSONString(rows("select " + list[2] + from + " order by " + list[4]
            + " offset ? rows fetch next ? rows only", args.toArray()));
    }

    /** The screen's WHERE fragment as plain SQL: quotes were doubled for a string constant. */
    private static String where(Map<String, String> p) {
        String w = p.get("sQueryCondition").replace("''", "'").trim();
        if (w.isEmpty()) {    // no condition: every row
            w = "1=1";
        }
        return "(" + w + ")";
    }

    private String pushNums(int empID) throws SQLException {
        Map<String, Object> e = row("select name, department_id from employee where id = ?", empID);
        String name = e == null ? null : (String) e.get("name");
        Map<String, Object> nums = new LinkedHashMap<>();
        nums.put("assignSRNums", count("select count(*) from sermo where isnull(fStatus,0) = 0"));
        String mine = "select count(*) from sermo where fStatus = ? and mainEngineer_name = ?";
        nums.put("confirmSRNums", count(mine, 1, name));
        nums.put("reportSRNums", count(mine, 3, name));
        nums.put("noticeNums", count("select count(*) from notice where isnull(department_id,0) in (0, ?)",
            e == null ? 0 : e.get("department_id")));
        nums.put("feedbackNums", count("select count(*) from feedback where empID = ?", empID));
        return JSON.toJSONString(nums);
    }

    /** A new bill in status 0; CreateAndAsignSERMOBill with a main engineer assigns it at once. */
    private String create(String m, JSONObject h) throws SQLException {
        long engineer = h.getLongValue("mainEngineerID");
        if (m.equals("CreateAndAsignSERMOBill") && engineer > 0 && empName(engineer) == null) {
            return "0";
        }
        Map<String, Object> b = new LinkedHashMap<>();
        int id = nextId("sermo");
        b.put("id", id);
        b.put("number", "SR" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMdd"))
            + String.format("%04d", id));
        b.put("billType", "1");
        b.put("billTypeName", "常规维修");
        b.put("bill_on", now());
        b.put("fStatus", 0);
        b.put("imageCount", 0);
        b.put("acceptanceMan", empName(h.getLongValue("create_id")));
        b.put("fdesc", h.getString("description"));
        b.put("priority", h.getString("priority"));
        b.put("appointmentTime",
            (nz(h.getString("appointmentDate")) + " " + nz(h.getString("appointmentTime"))).trim());
        b.put("note", h.getString("note"));
        b.put("sn", h.getString("sn"));
        if (m.equals("CreateSermoBill")) {
            Map<String, Object> product = row("select * from product_v where id = ?", h.getLongValue("item_id"));
            if (product == null) {
                return "0";
            }
            b.put("customerName", product.get("customerName"));
            b.put("customerContact", product.get("customerContact"));
            b.put("mobile", product.get("phone"));
            b.put("address", product.get("address"));
            b.put("productName", product.get("itemName"));
            b.put("model", product.get("model"));
            if (h.getString("sn") == null || h.getString("sn").isEmpty()) {
                b.put("sn", product.get("sn"));
            }
            b.put("problemType", value("select name from subdata where id = ?", h.getLongValue("problemType")));
        } else {
            b.put("customerName", h.getString("customer"));
            b.put("mobile", h.getString("tel"));
            b.put("address", h.getString("address"));
            b.put("productName", h.getString("productName"));
            b.put("brand", h.getString("brand"));
            b.put("model", h.getString("model"));
            b.put("serviceType", h.containsKey("serviceType") ? h.getString("serviceType")
                : value("select name from subdata where id = ?", h.getLongValue("serviceType_id")));
        }
        String title = h.getString("title");
        b.put("title", title != null && !title.isEmpty() ? title : nz(b.get("productName")) + nz(b.get("fdesc")));
        insert("sermo", b);
        trace(id, "受理信息", "受理人", b.get("acceptanceMan"), "客户", b.get("customerName"),
            "产品", b.get("productName"), "问题", b.get("fdesc"));
        return m.equals("CreateAndAsignSERMOBill") && engineer > 0 ? assign(id, h.getLongValue("assignManID"), h) : "1";
    }

    /** Assigns (status 0) or re-assigns (status 1) a bill to its main engineer: status 1. */
    private String assign(int id, long staff, JSONObject a) throws SQLException {
        String main = empName(a.getLongValue("mainEngineerID"));
        String sub1 = empName(a.getLongValue("subEngineerID1"));
        String sub2 = empName(a.getLongValue("subEngineerID2"));
        String staffName = empName(staff);
        String comment = a.getString("assignComment");
        if (main == null || update("update sermo set fStatus = 1, assignStaff = ?, assignTime = ?, assignComment = ?,"
                + " mainEngineerID = ?, mainEngineer_name = ?, subEngineerID1 = ?, subEngineer1 = ?,"
                + " subEngineerID2 = ?, subEngineer2 = ? where id = ? and isnull(fStatus,0) <= 1",
                staffName, now(), comment, a.getLongValue("mainEngineerID"), main,
                a.getLongValue("subEngineerID1"), sub1, a.getLongValue("subEngineerID2"), sub2, id) == 0) {
            return "0";
        }
        return trace(id, "指派信息", "指派人", staffName, "主工程师", main, "辅助工程师",
            (nz(sub1) + " " + nz(sub2)).trim(), "说明", comment);
    }

    /** Moves a bill from status "from" to the next one, setting the given columns. */
    private boolean step(int id, int from, String set, Object... args) throws SQLException {
        Object[] all = new Object[args.length + 2];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = id;
        all[args.length + 1] = from;
        return update("update sermo set fStatus = " + (from + 1) + ", " + set
            + " where id = ? and isnull(fStatus,0) = ?", all) == 1;
    }

    /** Stores a photo (counted in imageCount) or the customer's signature of a bill. */
    private String upload(int id, int uploader, String note, boolean signature, byte[] jpeg) throws SQLException {
        Object billNo = value("select number from sermo where id = ?", id);
        if (billNo == null) {
            return "0";
        }
        Map<String, Object> img = new LinkedHashMap<>();
        img.put("id", nextId("image"));
        img.put("billID", id);
        img.put("billNo", billNo);
        img.put("uploaderID", uploader);
        img.put("note", note);
        img.put("signature", signature ? 1 : 0);
        img.put("data", jpeg);
        insert("image", img);
        if (!signature) {
            update("update sermo set imageCount = isnull(imageCount,0) + 1 where id = ?", id);
        }
        return "1";
    }

    /** Clock in (type 0) from off duty to standby, clock out (type 1) back to off duty. */
    private String punch(int empID, int type, String address) throws SQLException {
        Integer status = (Integer) value("select isnull(workStatus,0) from employee where id = ?", empID);
        boolean allowed = status != null && (type == 0 ? status <= 0 : status != 0 && status != 3);
        if (!allowed) {
            return "0";
        }
        update("update employee set workStatus = ? where id = ?", type == 0 ? 1 : 0, empID);
        Map<String, Object> punch = new LinkedHashMap<>();
        punch.put("id", nextId("punch"));
        punch.put("empID", empID);
        punch.put("punchType", type);
        punch.put("punchTime", now());
        punch.put("address", address);
        insert("punch", punch);
        return "1";
    }

    /** Adds a trace record whose content joins the non-empty "label:value" pieces with "|"; gives "1". */
    private String trace(int billID, String milestone, Object... labelsAndValues) throws SQLException {
        List<String> pieces = new ArrayList<>();
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            if (!nz(labelsAndValues[i + 1]).isEmpty()) {
                pieces.add(labelsAndValues[i] + ":" + labelsAndValues[i + 1]);
            }
        }
        LocalDateTime t = LocalDateTime.now();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", nextId("trace"));
        row.put("billID", billID);
        row.put("eventDate", t.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        row.put("eventTime", t.format(DateTimeFormatter.ofPattern("HH:mm")));
        row.put("milestone", milestone);
        row.put("content", String.join("|", pieces));
        insert("trace", row);
        return "1";
    }

    // ---- helpers

    private static int num(Map<String, String> p, String name) {
        return Integer.parseInt(p.get(name).trim());
    }

    private static String nz(Object s) {
        return s == null ? "" : s.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String json(Map<String, Object> row) {
        return row == null ? "" : JSON.toJSONString(row);
    }

    private String empName(long id) throws SQLException {
        return (String) value("select name from employee where id = ?", id);
    }

    private int nextId(String table) throws SQLException {
        return count("select isnull(max(id), 0) + 1 from " + table);
    }

    private void insert(String table, Map<String, Object> row) throws SQLException {
        String marks = String.join(", ", java.util.Collections.nCopies(row.size(), "?"));
        update("insert into " + table + "(" + String.join(", ", row.keySet()) + ") values(" + marks + ")",
            row.values().toArray());
    }

    private int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement st = prepare(sql, args)) {
            return st.executeUpdate();
        }
    }

    private int count(String sql, Object... args) throws SQLException {
        return ((Number) value(sql, args)).intValue();
    }

    private Object value(String sql, Object... args) throws SQLException {
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    private Map<String, Object> row(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> rows = rows(sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Rows as maps keyed by column label, which is the column's name as created or its alias. */
    private List<Map<String, Object>> rows(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnLabel(i), rs.getObject(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement st = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            st.setObject(i + 1, args[i]);
        }
        return st;
    }
}
