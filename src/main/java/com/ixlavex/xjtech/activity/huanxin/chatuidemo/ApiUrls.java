/*
 * Collects, as static fields, every piece screens use to build back-end and file URLs, plus the
 * mutable values and row lists that one screen leaves for another to read. Each request base holds
 * the same string as SERVER, and each picture base the same as FILES, so the one system property
 * decides every address. That property is read once, when the class is initialised, so it must be
 * set before any field here is first touched; setting it later changes nothing. Each servlet path
 * is simply its own field name as text. The run-time strings and lists last as long as the
 * process, and nothing in this class clears them.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The back-end's addresses and the values that screens hand on to each other.
 * <p>
 * Every address comes from one setting, {@link #SERVER}: the system property {@code xjtech.server}
 * (e.g. {@code http://127.0.0.1:8089/}), by default this machine. A request URL is a base (all
 * bases are the server) followed by a path that names a servlet; the servlet's action is sent as the
 * {@code actionType} field. Pictures and files are fetched from {@link #FILES}.
 */
public class ApiUrls {

    /** The one setting: the back-end's address, ending in a slash. */
    public static final String SERVER = System.getProperty("xjtech.server", "http://127.0.0.1:8089/");

    /** Where uploaded pictures and files are fetched from. */
    public static final String FILES = SERVER + "files/";

    // bases of request URLs
    public static final String BASE = SERVER;
    public static final String BASE_URL = SERVER;
    /**
     * baseUrl differs from BASE_URL only in case and holds the same value, unlike the servlet
     * paths further down, where a change of case gives a different string.
     */
    public static final String baseUrl = SERVER;
    public static final String DFORM = SERVER;
    public static final String HOST_URL = SERVER;
    public static final String MAIN_URL = SERVER;
    public static final String SAFE = SERVER;
    public static final String SERVER_URL = SERVER;
    public static final String serverUrl = SERVER;
    /**
     * url_h is one more copy of SERVER; like every base it is static final, so it keeps the
     * address read at class initialisation even if the system property changes afterwards.
     */
    public static final String url_h = SERVER;
    public static final String urlBase = SERVER;
    public static final String urlPre = SERVER;
    public static final String WEB_URL = SERVER;
    public static final String XJBASEURL = SERVER;

    // bases of picture and file URLs
    public static final String FILE_BASE_URL = FILES;
    public static final String FILE_SERVER_URL = FILES;
    public static final String FILE_URL = FILES;
    public static final String fileUrl = FILES;
    public static final String IMAGE_BASE_URL = FILES;
    public static final String IMAGE_HOST = FILES;
    public static final String IMAGE_URL = FILES;
    public static final String imageBaseUrl = FILES;
    public static final String imageUrl = FILES;
    public static final String MAIN_PICTURE = FILES;
    public static final String PHOTO_BASE_URL = FILES;
    public static final String PHOTO_URL = FILES;
    public static final String PICTURE_URL = FILES;
    public static final String url_img = FILES;
    /**
     * FILES is built from SERVER when the class is initialised, so the file bases follow the same
     * property and cannot be pointed at a different host on their own.
     */
    public static final String urlPicLocation = FILES;

    // servlet paths
    public static final String ACTION_PATH = "ACTION_PATH";
    public static final String actionPath = "actionPath";
    public static final String AFFILIATE_URL = "AFFILIATE_URL";
    public static final String AFTERSALESSERVER = "AFTERSALESSERVER";
    public static final String API_PATH = "API_PATH";
    public static final String apiPath = "apiPath";
    public static final String APPROVE_SERVLET = "APPROVE_SERVLET";
    public static final String approveListUrl = "approveListUrl";
    public static final String approvePath = "approvePath";
    public static final String ARTICLE_PATH = "ARTICLE_PATH";
    public static final String ARTICLE_USE_PATH = "ARTICLE_USE_PATH";
    public static final String ATTENDANCE_PATH = "ATTENDANCE_PATH";
    public static final String AUDIT_ACTION_URL = "AUDIT_ACTION_URL";
    public static final String AUDIT_PATH = "AUDIT_PATH";
    public static final String auditListUrl = "auditListUrl";
    public static final String auditPath = "auditPath";
    public static final String BIG_KIND_PATH = "BIG_KIND_PATH";
    public static final String BIG_KIND_URL = "BIG_KIND_URL";
    public static final String bigIconUrl = "bigIconUrl";
    public static final String bigKindPath = "bigKindPath";
    public static final String bigKindUrl = "bigKindUrl";
    public static final String borrowDetailPath = "borrowDetailPath";
    public static final String BUILDER_URL = "BUILDER_URL";
    public static final String builderPath = "builderPath";
    public static final String BUILDERS_PATH = "BUILDERS_PATH";
    public static final String BUSINESS_PATH = "BUSINESS_PATH";
    public static final String buyMoreUrl = "buyMoreUrl";
    public static final String CHANNEL_PATH = "CHANNEL_PATH";
    public static final String CHAT_PATH = "CHAT_PATH";
    public static final String CLOCK_IN_PATH = "CLOCK_IN_PATH";
    public static final String CLOCK_IN_URL = "CLOCK_IN_URL";
    public static final String clockInUrl = "clockInUrl";
    public static final String confirmPath = "confirmPath";
    public static final String CONTRACT_PATH = "CONTRACT_PATH";
    public static final String CONTRACT_URL = "CONTRACT_URL";
    public static final String DANJU_PATH = "DANJU_PATH";
    public static final String deleteUrl = "deleteUrl";
    public static final String DELIVERY_PATH = "DELIVERY_PATH";
    public static final String deliveryListUrl = "deliveryListUrl";
    public static final String deliveryTrainingUrl = "deliveryTrainingUrl";
    public static final String DEPARTMENT_PATH = "DEPARTMENT_PATH";
    public static final String docImageAction = "docImageAction";
    /**
     * Like every path here, ENDPOINT carries no leading slash and no action. The slash comes from
     * the end of SERVER, and the action goes separately in the actionType field.
     */
    public static final String ENDPOINT = "ENDPOINT";
    public static final String ENQUIRY_APPROVE_PATH = "ENQUIRY_APPROVE_PATH";
    public static final String ENQUIRY_PATH = "ENQUIRY_PATH";
    public static final String exhibitionListUrl = "exhibitionListUrl";
    public static final String EXPENSE_ACCOUNT_URL = "EXPENSE_ACCOUNT_URL";
    public static final String EXPENSE_PATH = "EXPENSE_PATH";
    public static final String EXPENSE_URL = "EXPENSE_URL";
    public static final String fixedOrderPath = "fixedOrderPath";
    public static final String GENERAL_CONTRACT = "GENERAL_CONTRACT";
    public static final String GENERAL_CONTRACT_PATH = "GENERAL_CONTRACT_PATH";
    public static final String GIVE_MONEY_PATH = "GIVE_MONEY_PATH";
    public static final String goodsGiveListUrl = "goodsGiveListUrl";
    public static final String GROUP_PATH = "GROUP_PATH";
    public static final String iconPath = "iconPath";
    public static final String INQUIRY_PATH = "INQUIRY_PATH";
    public static final String inquiryPath = "inquiryPath";
    public static final String INVENTORY_PATH = "INVENTORY_PATH";
    public static final String inventoryPath = "inventoryPath";
    public static final String INVOICE_PATH = "INVOICE_PATH";
    public static final String INVOICE_URL = "INVOICE_URL";
    public static final String KIND_PATH = "KIND_PATH";
    public static final String kindPath = "kindPath";
    public static final String kindServletPath = "kindServletPath";
    public static final String listUrl = "listUrl";
    public static final String LOAN_BILL_URL = "LOAN_BILL_URL";
    public static final String loanBillUrl = "loanBillUrl";
    public static final String LOGIN_PATH = "LOGIN_PATH";
    public static final String MAIN_PATH = "MAIN_PATH";
    public static final String MATERIAL_API = "MATERIAL_API";
    public static final String MATERIAL_APPROVE_URL = "MATERIAL_APPROVE_URL";
    public static final String MATERIAL_AUDIT_PATH = "MATERIAL_AUDIT_PATH";
    public static final String MATERIAL_BILL_PATH = "MATERIAL_BILL_PATH";
    public static final String MATERIAL_DETAIL_PATH = "MATERIAL_DETAIL_PATH";
    public static final String MATERIAL_KIND_URL = "MATERIAL_KIND_URL";
    public static final String MATERIAL_LIST_URL = "MATERIAL_LIST_URL";
    public static final String MATERIAL_PATH = "MATERIAL_PATH";
    public static final String MATERIAL_URL = "MATERIAL_URL";
    public static final String materialApproveUrl = "materialApproveUrl";
    public static final String materialBillPath = "materialBillPath";
    public static final String materialOrderPath = "materialOrderPath";
    public static final String materialPath = "materialPath";
    public static final String MEETING_SUMMARY_PATH = "MEETING_SUMMARY_PATH";
    public static final String missionDetailUrl = "missionDetailUrl";
    public static final String NOTICE_URL = "NOTICE_URL";
    public static final String NOTIFICATION_PATH = "NOTIFICATION_PATH";
    public static final String NOTIFICATION_URL = "NOTIFICATION_URL";
    public static final String ORDER_MATERIALS_PATH = "ORDER_MATERIALS_PATH";
    public static final String ORDER_PATH = "ORDER_PATH";
    /**
     * ORDER_PATH, ORDER_SERVLET, orderPath, ordersPath and orderDetailPath are each a separate
     * path string, so swapping one for another sends the request to a different servlet.
     */
    public static final String ORDER_SERVLET = "ORDER_SERVLET";
    public static final String orderDetailPath = "orderDetailPath";
    public static final String orderPath = "orderPath";
    public static final String ordersPath = "ordersPath";
    public static final String PAYMENT_PATH = "PAYMENT_PATH";
    public static final String PAYMENT_REQUEST_PATH = "PAYMENT_REQUEST_PATH";
    public static final String PHOTO_QUERY_PATH = "PHOTO_QUERY_PATH";
    public static final String PHOTO_UPLOAD_PATH = "PHOTO_UPLOAD_PATH";
    public static final String photoPath = "photoPath";
    public static final String PICTURE_UPLOAD_PATH = "PICTURE_UPLOAD_PATH";
    public static final String PLACE_URL = "PLACE_URL";
    public static final String PROCUREMENT_CONTRACT_URL = "PROCUREMENT_CONTRACT_URL";
    public static final String PROCUREMENT_PATH = "PROCUREMENT_PATH";
    public static final String procurementPath = "procurementPath";
    public static final String PROJECT_LIST_URL = "PROJECT_LIST_URL";
    public static final String PROJECT_PATH = "PROJECT_PATH";
    public static final String PROJECT_SERVLET = "PROJECT_SERVLET";
    public static final String PROJECT_SUMMARY_URL = "PROJECT_SUMMARY_URL";
    public static final String PROJECT_URL = "PROJECT_URL";
    public static final String projectApi = "projectApi";
    public static final String projectListUrl = "projectListUrl";
    public static final String projectPath = "projectPath";
    public static final String projectsPath = "projectsPath";
    public static final String projectSummaryUrl = "projectSummaryUrl";
    public static final String PURCHASE_API = "PURCHASE_API";
    public static final String PURCHASE_PATH = "PURCHASE_PATH";
    public static final String PURCHASE_URL = "PURCHASE_URL";
    public static final String purchaseOrderAction = "purchaseOrderAction";
    public static final String purchaseTextUrl = "purchaseTextUrl";
    public static final String QUERY_MATERIALS_PATH = "QUERY_MATERIALS_PATH";
    public static final String QUERY_PHOTO_PATH = "QUERY_PHOTO_PATH";
    public static final String quotaPath = "quotaPath";
    public static final String REFUND_LIST_URL = "REFUND_LIST_URL";
    public static final String REGION_PATH = "REGION_PATH";
    public static final String REPAIR_PATH = "REPAIR_PATH";
    public static final String requestUrl = "requestUrl";
    public static final String SALESMAN_PATH = "SALESMAN_PATH";
    public static final String SERVICE_PATH = "SERVICE_PATH";
    public static final String servicePath = "servicePath";
    public static final String serviceUrl = "serviceUrl";
    public static final String SERVLET_PATH = "SERVLET_PATH";
    public static final String SIGN_PATH = "SIGN_PATH";
    public static final String signPath = "signPath";
    public static final String signReportPath = "signReportPath";
    public static final String singleTextUrl = "singleTextUrl";
    public static final String slipListPath = "slipListPath";
    public static final String smallIconPath = "smallIconPath";
    public static final String SUBCONTRACT_PATH = "SUBCONTRACT_PATH";
    public static final String SUBCONTRACT_URL = "SUBCONTRACT_URL";
    public static final String SUPPLIER_PATH = "SUPPLIER_PATH";
    public static final String SUPPLIER_URL = "SUPPLIER_URL";
    public static final String TASK_URL = "TASK_URL";
    public static final String TEMP_OPERATE = "TEMP_OPERATE";
    public static final String totalTextUrl = "totalTextUrl";
    public static final String UPLOAD_PHOTO_PATH = "UPLOAD_PHOTO_PATH";
    /**
     * Upload paths such as uploadPath and PHOTO_UPLOAD_PATH are joined to a request base like any
     * other path; only fetching pictures and files uses FILES.
     */
    public static final String uploadPath = "uploadPath";
    public static final String uploadPictureUrl = "uploadPictureUrl";
    public static final String url_general = "url_general";
    public static final String url_procurement = "url_procurement";
    public static final String url_subcontract = "url_subcontract";
    public static final String urlInvoice = "urlInvoice";
    public static final String userListPath = "userListPath";

    // values that screens set and read at run time
    public static String adapterXPrice = "";
    /**
     * Every run-time value, this one and adapterXPrice above included, starts as the empty string,
     * not null. A screen that reads one before another screen writes it gets "". None is final, so
     * any screen may overwrite any of them at any time.
     */
    public static String addBuyCount = "";
    public static String approveRemark = "";
    public static String auditRemark = "";
    public static String bigKind = "";
    public static String bigKindName = "";
    /**
     * Counts such as cartCount, orderCount, siteOrderCount and urgentOrderCount are kept as text,
     * so a reader has to parse them. Before any screen sets one, the value is "", and
     * Integer.parseInt("") throws NumberFormatException.
     */
    public static String cartCount = "";
    public static String currentBigKindCode = "";
    public static String currentLittleKind = "";
    public static String currentProjectCode = "";
    public static String currentSmallKind = "";
    public static String defaultBigKind = "";
    public static String defaultBigKindCode = "";
    public static String defaultCategory = "";
    public static String defaultKindCode = "";
    public static String firstBigKindCode = "";
    /**
     * hadAuditCode, hadAuditProject, hadAuditStatus and hadAuditSupplier are separate from the
     * four noAudit fields below, so writing one group leaves the other group as it was.
     */
    public static String hadAuditCode = "";
    public static String hadAuditProject = "";
    public static String hadAuditStatus = "";
    public static String hadAuditSupplier = "";
    public static String initialKindCode = "";
    public static String kindCode = "";
    public static String littleKind = "";
    public static String newMaterialCount = "";
    public static String noAuditCode = "";
    public static String noAuditProject = "";
    public static String noAuditStatus = "";
    public static String noAuditSupplier = "";
    public static String orderCount = "";
    public static String projectCode = "";
    public static String quotaBreakdownId = "";
    public static String quotaProjectId = "";
    public static String quotaSearchId = "";
    public static String reportData = "";
    public static String reportDepSelection = "";
    public static String reportNames = "";
    public static String reportPersonSelection = "";
    public static String searchBillCode = "";
    public static String searchFormState = "";
    public static String searchProjectName = "";
    public static String searchSupplier = "";
    /**
     * selectedBigKind and selectedBigKindCode are independent fields, and nothing here keeps them
     * in step. A screen that changes one leaves the other holding its earlier value until it is
     * written too.
     */
    public static String selectedBigKind = "";
    public static String selectedBigKindCode = "";
    public static String selectedBigLeftCode = "";
    public static String selectedCategory = "";
    public static String siteOrderCount = "";
    public static String startKindCode = "";
    public static String urgentOrderCount = "";

    // cart rows that screens collect and read at run time
    public static List<HashMap<String, String>> buyCarList = new ArrayList<HashMap<String, String>>();
    /**
     * Each list is created once, with the class, and is not replaced anywhere in this class, so
     * every screen works on the same instance: a row added on one screen is seen on all of them,
     * and clearing the list clears it for all. buyCarList, buyCartList and cartItems are three
     * distinct lists despite their similar names.
     */
    public static List<HashMap<String, String>> buyCartList = new ArrayList<HashMap<String, String>>();
    public static List<HashMap<String, String>> cartItems = new ArrayList<HashMap<String, String>>();
    public static List<HashMap<String, String>> siteOrderList = new ArrayList<HashMap<String, String>>();
    /**
     * Rows are String-to-String maps. Adding or removing rows does not update the matching count
     * strings such as urgentOrderCount, which are separate fields that a screen must write itself.
     */
    public static List<HashMap<String, String>> urgentOrderList = new ArrayList<HashMap<String, String>>();
}
