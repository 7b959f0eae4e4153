// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** CRM: customers and their types, contacts, business opportunities, contracts with payments and
 *  execution entries, invoice info, related files, related items, search and the home figures.
 *  Each record is kept under its own id field and hangs on its customer by customerId. */
final class CrmMethods {
    static final String CUS = "crmCustomers", CON = "crmContacters", BUS = "crmBusinesses", CTR = "crmContracts",
            BACK = "crmBackSections", EXE = "crmExecuteSections", INV = "crmInvoices", FILE = "crmFiles";

    static void register(Map<String, Handler> m) {
        m.put("getCustomerTypeList", (p, s) -> s.list("crmCustomerTypes"));
        m.put("addCustInfo", (p, s) -> addCustomer(p, s));
        m.put("updateCustInfo", (p, s) -> {
            Map<String, Object> before = new LinkedHashMap<>(need(s, CUS, "customerId", str(p, "customerId")));
            return dynamic(s, before, update(s, CUS, "customerId", typed(s, fields(p))));
        });
        m.put("getCustomerDynamicList", CircleMethods::list);
        m.put("delCustInfo", (p, s) -> delCustomer(p, s));
        m.put("getCustInfoDetailV2", (p, s) -> Map.of("custInfo", need(s, CUS, "customerId", str(p, "customerId"))));
        m.put("MyCustomerListV2", CrmMethods::myCustomers);
        m.put("getNearbyCustomerList", CrmMethods::nearby);
        m.put("getCustomerHomePageList", CrmMethods::home);
        m.put("getCustomerRelateList", CrmMethods::relate);
        m.put("searchCustomerRelateList", CrmMethods::search);

        m.put("getCustContacterList", (p, s) -> page(p, filter(s, CON, ofCustomer(p))));
        m.put("getCustContacter", (p, s) -> need(s, CON, "contacterId", str(p, "contacterId")));
        m.put("addCustContacter", (p, s) -> add(s, CON, "contacterId", contacter(p)).get("contacterId"));
        m.put("updateCustContacter", (p, s) -> update(s, CON, "contacterId", contacter(p)));
        m.put("delCustContacter", (p, s) -> delete(s, CON, "contacterId", str(p, "contacterId")));

        m.put("getCustBusinessList", (p, s) -> page(p, filter(s, BUS, ofCustomer(p))));
        m.put("MyCustBusiness", (p, s) -> page(p, filter(s, BUS, mine(p))));
        m.put("getCustBusiness", (p, s) -> need(s, BUS, "businessId", str(p, "businessId")));
        m.put("addCustBusiness", (p, s) -> add(s, BUS, "businessId", named(s, p)));
        m.put("updateCustBusiness", (p, s) -> update(s, BUS, "businessId", named(s, p)));
        m.put("delCustBusiness", (p, s) -> delete(s, BUS, "businessId", str(p, "businessId")));

        m.put("MyContractInfo", CrmMethods::contracts);
        m.put("getContractInfo", (p, s) -> contract(s, str(p, "contractId")));
        m.put("addContractInfo", (p, s) -> add(s, CTR, "contractId", named(s, p)));
        m.put("updateContractInfo", (p, s) -> update(s, CTR, "contractId", named(s, p)));
        m.put("delContractInfo", (p, s) -> delContract(s, str(p, "contractId")));
        m.put("addBackSection", (p, s) -> add(s, BACK, "backId", section(s, p)));
        m.put("updateBackSection", (p, s) -> update(s, BACK, "backId", p));
        m.put("delBackSection", (p, s) -> delete(s, BACK, "backId", str(p, "backId")));
        m.put("addExecuteSection", (p, s) -> add(s, EXE, "executeId", section(s, p)));
        m.put("updateExecuteSection", (p, s) -> update(s, EXE, "executeId", p));
        m.put("delExecuteSection", (p, s) -> delete(s, EXE, "executeId", str(p, "executeId")));

        m.put("getKqInvoiceInfoList", (p, s) -> page(p, filter(s, INV, ofCustomer(p))));
        m.put("insertKqInvoiceInfo", (p, s) -> add(s, INV, "invoiceId", p));
        m.put("updateKqInvoiceInfo", (p, s) -> update(s, INV, "invoiceId", p));

        m.put("getCustomerFileList", CrmMethods::files);
        m.put("insertOaRelatetoInfo", CrmMethods::addFile);
        m.put("deleteOaRelatetoInfo", (p, s) -> delete(s, FILE, "relatetoId", str(p, "relatetoId")));
    }

    // ---- generic records ----

    /** The request's values without the transport ones. */
    private static Map<String, Object> fields(Map<String, Object> p) {
        Map<String, Object> r = new LinkedHashMap<>(p);
        r.keySet().removeAll(List.of("method", "data", "_files", "id"));
        return r;
    }

    private static Map<String, Object> add(Store s, String kind, String idKey, Map<String, Object> p) {
        Map<String, Object> r = fields(p);
        r.put("operatTime", Store.now());
        r.put("creator", s.currentUserId == null ? "" : s.currentUserId);
        r.remove(idKey);
        r = s.add(kind, r);
        r.put(idKey, r.get("id"));
        return r;
    }

    private static Map<String, Object> update(Store s, String kind, String idKey, Map<String, Object> p) {
        Map<String, Object> r = need(s, kind, idKey, str(p, idKey));
        Map<String, Object> changes = fields(p);
        changes.put("operatTime", Store.now());
        return s.update(kind, str(r, "id"), changes);
    }

    /** Deletes answer "0", which the screens read as done. */
    private static Object delete(Store s, String kind, String idKey, String id) {
        s.delete(kind, str(need(s, kind, idKey, id), "id"));
        return "0";
    }

    private static Map<String, Object> need(Store s, String kind, String idKey, String id) {
        Map<String, Object> r = Store.find(s.list(kind), idKey, id);
        if (r == null || id.isEmpty()) throw new Fail("-1", "no such record " + idKey + "=" + id);
        return r;
    }

    private static List<Map<String, Object>> filter(Store s, String kind, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.list(kind)) if (keep.test(r)) out.add(r);
        out.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "operatTime")).reversed());
        return out;
    }

    private static Predicate<Map<String, Object>> ofCustomer(Map<String, Object> p) {
        String cus = str(p, "customerId");
        return r -> cus.isEmpty() || cus.equals(str(r, "customerId"));
    }

    /** Records the user (or the subordinate asked for) created. */
    private static Predicate<Map<String, Object>> mine(Map<String, Object> p) {
        String uid = str(p, "subUserId", "userId");
        return r -> uid.isEmpty() || uid.equals(str(r, "creator")) || uid.equals(str(r, "customerManager"));
    }

    /** Page "page" (from 1) of "pageSize" rows; all rows when no size is sent. */
    static List<Map<String, Object>> page(Map<String, Object> p, List<Map<String, Object>> all) {
        int size = num(str(p, "pageSize")).intValue(), page = Math.max(1, num(str(p, "page")).intValue());
        if (size <= 0) return all;
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static BigDecimal num(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Customer name filled in from the customer when the record names only its id. */
    private static Map<String, Object> named(Store s, Map<String, Object> p) {
        Map<String, Object> r = fields(p);
        Map<String, Object> c = Store.find(s.list(CUS), "customerId", str(p, "customerId"));
        if (c != null && str(r, "customerName").isEmpty()) r.put("customerName", c.get("customerName"));
        return r;
    }

    // ---- customers ----

    private static Object addCustomer(Map<String, Object> p, Store s) {
        if (str(p, "customerName").isEmpty()) throw new Fail("-1", "customer name required");
        Map<String, Object> r = fields(p);
        if (str(r, "customerManager").isEmpty()) r.put("customerManager", s.currentUserId == null ? "" : s.currentUserId);
        return dynamic(s, null, add(s, CUS, "customerId", typed(s, r)));
    }

    private static final Map<String, String> LABELS = Map.of("customerName", "客户名称", "customerAddr", "地址", "customerTel", "电话",
            "customerTypeName", "客户类型", "customerManagerName", "负责人");

    /** What changed on the customer (created when there is no before, else each labelled field
     *  that changed), kept as a post of the user's on it, liked and commented as circle posts. */
    private static Map<String, Object> dynamic(Store s, Map<String, Object> before, Map<String, Object> customer) {
        List<Map<String, Object>> changes = new ArrayList<>();
        for (Map.Entry<String, String> f : LABELS.entrySet())
            if (before != null && !str(before, f.getKey()).equals(str(customer, f.getKey())))
                changes.add(Map.of("field", f.getValue(), "before", str(before, f.getKey()), "after", str(customer, f.getKey())));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("shareUserId", s.currentUserId);
        Map<String, Object> me = s.currentUser();
        d.put("deptName", me == null ? "" : AffairMethods.deptName(s, me)); // shown after the author's name
        d.put("shareDate", Store.now());
        d.put("dynamicType", before == null ? "1" : "2");
        d.put("relateDataType", "1");
        d.put("linkTitle", str(customer, "customerName"));
        d.put("cooperationContent", changes);
        d.put("customerInfoId", str(customer, "customerId"));
        d.put("photoImage", "");
        d.put("comments", new ArrayList<>());
        d.put("praises", new ArrayList<>());
        s.add(CircleMethods.SHARES, d);
        return customer;
    }

    /** The names of the customer's type and manager, from their ids. */
    private static Map<String, Object> typed(Store s, Map<String, Object> r) {
        Map<String, Object> type = Store.find(s.list("crmCustomerTypes"), "typeId", str(r, "customerType"));
        if (type != null) r.put("customerTypeName", type.get("typeName"));
        Map<String, Object> manager = s.userById(str(r, "customerManager"));
        if (manager != null) r.put("customerManagerName", manager.get("userName"));
        return r;
    }

    /** The customer goes with everything stored against it. */
    private static Object delCustomer(Map<String, Object> p, Store s) {
        String id = str(p, "customerId");
        delete(s, CUS, "customerId", id);
        for (String kind : List.of(CON, BUS, INV)) s.list(kind).removeIf(r -> id.equals(str(r, "customerId")));
        for (Map<String, Object> c : filter(s, CTR, r -> id.equals(str(r, "customerId")))) delContract(s, str(c, "contractId"));
        s.list(FILE).removeIf(r -> id.equals(str(r, "customerId")));
        s.list(CircleMethods.SHARES).removeIf(r -> id.equals(str(r, "customerInfoId")));
        return "";
    }

    private static Object myCustomers(Map<String, Object> p, Store s) {
        String key = str(p, "customerName"), type = str(p, "themeScreening").replaceAll("^[78]$", ""); // 8: all of mine, 7: the subordinate's
        Predicate<Map<String, Object>> mine = mine(p);
        return page(p, withMainContact(s, filter(s, CUS, r -> mine.test(r) && str(r, "customerName").contains(key)
                && (type.isEmpty() || type.equals(str(r, "nowPhase"))))));
    }

    /** Each customer with its first contact as the main one (contacterId, contacterName, contacterPhone; empty without one). */
    private static List<Map<String, Object>> withMainContact(Store s, List<Map<String, Object>> customers) {
        for (Map<String, Object> r : customers) {
            List<Map<String, Object>> cons = filter(s, CON, c -> str(c, "customerId").equals(str(r, "customerId")));
            Map<String, Object> c = cons.isEmpty() ? Map.of() : cons.get(0);
            r.put("contacterId", str(c, "contacterId"));
            r.put("contacterName", str(c, "contacterName"));
            r.put("contacterPhone", str(c, "contacterMobilephone"));
        }
        return customers;
    }

    /** Customers with a position, nearest to the one sent first, each with its distance in metres. */
    private static Object nearby(Map<String, Object> p, Store s) {
        double lat = num(str(p, "latitude")).doubleValue(), lng = num(str(p, "longitude")).doubleValue();
        String key = str(p, "customerName");
        List<Map<String, Object>> out = filter(s, CUS, r -> !str(r, "latitude").isEmpty() && !str(r, "longitude").isEmpty()
                && str(r, "customerName").contains(key));
        for (Map<String, Object> r : out)
            r.put("distance", String.valueOf(Math.round(metres(lat, lng, num(str(r, "latitude")).doubleValue(), num(str(r, "longitude")).doubleValue()))));
        out.sort(Comparator.comparingDouble(r -> Double.parseDouble(str(r, "distance"))));
        return page(p, out);
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Targets are the planned money of the user's opportunities, done is their contracts' money,
     *  this month's and this year's (by sign date, else creation time); back money is what was received. */
    private static Object home(Map<String, Object> p, Store s) {
        Predicate<Map<String, Object>> mine = mine(p);
        String month = Store.now().substring(0, 7), year = month.substring(0, 4);
        BigDecimal target = BigDecimal.ZERO, yearTarget = BigDecimal.ZERO, done = BigDecimal.ZERO, yearDone = BigDecimal.ZERO, back = BigDecimal.ZERO;
        for (Map<String, Object> b : filter(s, BUS, mine)) {
            String when = str(b, "planSignDate", "operatTime");
            if (when.startsWith(year)) yearTarget = yearTarget.add(num(str(b, "planMoney")));
            if (when.startsWith(month)) target = target.add(num(str(b, "planMoney")));
        }
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> c : filter(s, CTR, mine)) {
            ids.add(str(c, "contractId"));
            String when = str(c, "signDate", "operatTime");
            if (when.startsWith(year)) yearDone = yearDone.add(num(str(c, "contractMoney")));
            if (when.startsWith(month)) done = done.add(num(str(c, "contractMoney")));
        }
        for (Map<String, Object> b : filter(s, BACK, r -> ids.contains(str(r, "contractId"))))
            back = back.add(num(str(b, "actBackMoney", "backMoney")));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("targetMoney", target.toPlainString());
        r.put("yearTarget", yearTarget.toPlainString());
        r.put("completeMoney", done.toPlainString());
        r.put("yearContractMoney", yearDone.toPlainString());
        r.put("backMoney", back.toPlainString());
        r.put("completeRate", percent(done, target));
        r.put("yearPercentage", percent(yearDone, yearTarget));
        return r;
    }

    private static String percent(BigDecimal part, BigDecimal whole) {
        if (whole.signum() == 0) return "0";
        return part.multiply(BigDecimal.valueOf(100)).divide(whole, 0, RoundingMode.HALF_UP).toPlainString();
    }

    /** One row per kind (1 business, 2 contact, 3 file, 5 contract, 6 payment, 8 invoice) for the
     *  customer (type 1), contact (2) or business (3) asked: the latest record's id, text and time,
     *  and how many there are; an empty typeId when there is none. */
    private static Object relate(Map<String, Object> p, Store s) {
        String owner = str(p, "type"), id = str(p, "typeId");
        String key = owner.equals("2") ? "contacterId" : owner.equals("3") ? "businessId" : "customerId";
        Predicate<Map<String, Object>> of = r -> id.equals(str(r, key));
        List<Map<String, Object>> contracts = filter(s, CTR, of);
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> c : contracts) ids.add(str(c, "contractId"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (!owner.equals("3")) out.add(row("1", filter(s, BUS, of), "businessId", "opportunity"));
        if (!owner.equals("2")) out.add(row("2", filter(s, CON, of), "contacterId", "contacterName"));
        out.add(row("3", filter(s, FILE, of), "relatetoId", "char1"));
        out.add(row("5", contracts, "contractId", "contractTitle"));
        out.add(row("6", filter(s, BACK, r -> ids.contains(str(r, "contractId"))), "backId", "backMoney"));
        if (owner.equals("1")) out.add(row("8", filter(s, INV, of), "invoiceId", "invoiceTitle"));
        return out;
    }

    private static Map<String, Object> row(String type, List<Map<String, Object>> list, String idKey, String textKey) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", type);
        r.put("count", String.valueOf(list.size()));
        r.put("typeId", list.isEmpty() ? "" : str(list.get(0), idKey));
        r.put("remark", list.isEmpty() ? "" : str(list.get(0), textKey));
        r.put("operatTime", list.isEmpty() ? "" : str(list.get(0), "operatTime"));
        return r;
    }

    /** Customers (type 1) and contacts (type 2) whose name holds the typed text; "all" gives both groups. */
    private static Object search(Map<String, Object> p, Store s) {
        String text = str(p, "relateField"), type = str(p, "type");
        List<Map<String, Object>> groups = new ArrayList<>();
        if (type.equals("all") || type.equals("1"))
            groups.add(group("1", "客户", page(p, filter(s, CUS, r -> str(r, "customerName").contains(text))), "customerId", "customerName", "customerAddr"));
        if (type.equals("all") || type.equals("2"))
            groups.add(group("2", "联系人", page(p, filter(s, CON, r -> str(r, "contacterName").contains(text))), "contacterId", "contacterName", "customerName"));
        return groups;
    }

    private static Map<String, Object> group(String type, String title, List<Map<String, Object>> list, String idKey, String nameKey, String subKey) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> r : list) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("relateDataId", str(r, idKey));
            i.put("linkTitle", str(r, nameKey));
            i.put("char1", str(r, nameKey));
            i.put("char2", str(r, subKey));
            items.add(i);
        }
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("type", type);
        g.put("title", title);
        g.put("relateList", items);
        return g;
    }

    // ---- contacts, contracts, files ----

    /** The edit screen sends the mobile number as contacterMobilePhone; the bean reads contacterMobilephone. */
    private static Map<String, Object> contacter(Map<String, Object> p) {
        Map<String, Object> r = fields(p);
        if (r.containsKey("contacterMobilePhone")) r.put("contacterMobilephone", r.remove("contacterMobilePhone"));
        return r;
    }

    /** A payment or execution entry must name a stored contract. */
    private static Map<String, Object> section(Store s, Map<String, Object> p) {
        need(s, CTR, "contractId", str(p, "contractId"));
        return p;
    }

    /** The contract with its payments and execution entries. */
    private static Object contract(Store s, String id) {
        Map<String, Object> r = new LinkedHashMap<>(need(s, CTR, "contractId", id));
        r.put("backSectionList", filter(s, BACK, b -> id.equals(str(b, "contractId"))));
        r.put("executeSectionList", filter(s, EXE, b -> id.equals(str(b, "contractId"))));
        return r;
    }

    private static Object contracts(Map<String, Object> p, Store s) {
        String relId = str(p, "relateDataId"), relType = str(p, "relateType");
        String key = relType.equals("3") ? "businessId" : relType.equals("2") ? "contacterId" : "customerId";
        Predicate<Map<String, Object>> mine = mine(p);
        return page(p, filter(s, CTR, r -> relId.isEmpty() ? mine.test(r) : relId.equals(str(r, key))));
    }

    private static Object delContract(Store s, String id) {
        delete(s, CTR, "contractId", id);
        s.list(BACK).removeIf(r -> id.equals(str(r, "contractId")));
        s.list(EXE).removeIf(r -> id.equals(str(r, "contractId")));
        return "0";
    }

    /** Files of the customer (relateType 1) or business (3); char1 is the name, char2 the path. */
    private static Object files(Map<String, Object> p, Store s) {
        String id = str(p, "relateDataId");
        String key = str(p, "relateType").equals("3") ? "businessId" : "customerId";
        return filter(s, FILE, r -> id.equals(str(r, key)));
    }

    /** Links a file already uploaded to the stand-in. */
    private static Object addFile(Map<String, Object> p, Store s) {
        String url = str(p, "fileUrl");
        if (!s.files.containsKey(url)) throw new Fail("-1", "no uploaded file " + url);
        Map<String, Object> r = fields(p);
        r.put("char1", str(p, "fileNames"));
        r.put("char2", url);
        r.put("createTime", Store.now());
        return add(s, FILE, "relatetoId", r);
    }
}
