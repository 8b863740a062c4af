// Stand-in for the app's water-quality server: not the real server. It reads the data file
// waterserver/water-data.json from the class path and computes every answer from it.
package waterserver;

import com.google.gson.Gson;
import com.zenvobex.shwaterquality.city.model.CitySection;
import com.zenvobex.shwaterquality.country.model.NationalTestRequire;
import com.zenvobex.shwaterquality.country.model.NationalTestRequireDto;
import com.zenvobex.shwaterquality.detail.model.Factor;
import com.zenvobex.shwaterquality.detail.model.FactorData;
import com.zenvobex.shwaterquality.detail.model.FactorDataDto;
import com.zenvobex.shwaterquality.detail.model.SiteItemData;
import com.zenvobex.shwaterquality.detail.model.YItemDto;
import com.zenvobex.shwaterquality.main.model.AreaDto;
import com.zenvobex.shwaterquality.main.model.CityStatistic;
import com.zenvobex.shwaterquality.main.model.CityTest;
import com.zenvobex.shwaterquality.main.model.CityTestDto;
import com.zenvobex.shwaterquality.main.model.ModelProjectDto;
import com.zenvobex.shwaterquality.main.model.ModelProjectItem;
import com.zenvobex.shwaterquality.main.model.ModelRiverGovernDto;
import com.zenvobex.shwaterquality.main.model.ModelRiverGovernItem;
import com.zenvobex.shwaterquality.main.model.NationalSection;
import com.zenvobex.shwaterquality.main.tabone.model.ModelStandardRateDto;
import com.zenvobex.shwaterquality.main.tabone.model.ModelStandardRateItem;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernDetail;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernDetailItem;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernDto;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernItem;
import com.zenvobex.shwaterquality.renovation.model.ModelValue;
import com.zenvobex.shwaterquality.report.model.ReportDto;
import com.zenvobex.shwaterquality.section.modle.CityTestRequire;
import com.zenvobex.shwaterquality.section.modle.CityTestRequireDto;
import com.zenvobex.shwaterquality.section.modle.ItemDto;
import com.zenvobex.shwaterquality.section.modle.MapGeneralInfo;
import com.zenvobex.shwaterquality.section.modle.MapSiteItem;
import com.zenvobex.shwaterquality.section.modle.NationalSiteDto;
import com.zenvobex.shwaterquality.section.modle.NationalTest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The data file and the rules: every reply is built from the app's own model classes.
 */
class WaterAnswers {

    /**
     * Resource name relative to the class-path root, because load() opens it through the class
     * loader rather than through this class, so it is not resolved against the waterserver
     * package.
     */
    static final String DATA_FILE = "waterserver/water-data.json";

    // 断面因子 (GB 3838-2002 地表水, 河流)：溶解氧越高越好，其余越低越好
    static final String[] FACTOR_IDS = {"do", "codmn", "nh3n", "tp"};
    /**
     * Parallel to FACTOR_IDS: position f names the same factor in FACTOR_NAMES, FACTOR_DECIMALS
     * and FACTOR_LIMITS, so these arrays must keep one order and one length. Position 0 is the
     * only factor where a higher value is better, and factorClass, overIndex and showFactorData
     * special-case it by testing f == 0.
     */
    static final String[] FACTOR_NAMES = {"溶解氧", "高锰酸盐指数", "氨氮", "总磷"};
    /**
     * Decimal places per factor, used both when periodValues rounds an average and when format
     * prints a value, so an average is classed at the precision it is shown with.
     */
    static final int[] FACTOR_DECIMALS = {2, 1, 2, 3};
    /**
     * Per factor, the bounds of classes Ⅰ..Ⅴ in order: lower bounds for row 0, upper bounds for
     * the others. factorClass takes the first bound the value meets, so row 0 must fall and every
     * other row must rise. Example: codmn 5 fails 2 and 4, meets 6, giving class 3; anything past
     * the fifth bound is class 6.
     */
    static final double[][] FACTOR_LIMITS = {
            {7.5, 6, 5, 3, 2},
            {2, 4, 6, 10, 15},
            {0.15, 0.5, 1.0, 1.5, 2.0},
            {0.02, 0.1, 0.2, 0.3, 0.4}};
    /**
     * The one unit shown for all four section factors.
     */
    static final String UNIT = "mg/L";

    // 黑臭水体因子：透明度 < 25、溶解氧 < 2、氧化还原电位 < 50 为黑臭，氨氮 > 8 为黑臭
    static final String[] HC_IDS = {"tm", "do", "orp", "nh3n"};
    static final String[] HC_NAMES = {"透明度", "溶解氧", "氧化还原电位", "氨氮"};
    static final String[] HC_UNITS = {"cm", "mg/L", "mV", "mg/L"};
    /**
     * HC_MIN and HC_MAX are only sent as chart band edges by showHCFactorData; the black-odour
     * test itself is the switch in blackOdour, by position, so a threshold change has to be made
     * in both places.
     */
    static final String[] HC_MIN = {"25", "2", "50", null};
    static final String[] HC_MAX = {null, null, null, "8"};

    /**
     * Indexed by class 0..6, where 0 means no data; nationalTestData reads it with section.target.
     */
    static final String[] LEVEL_NAMES = {"--", "Ⅰ类", "Ⅱ类", "Ⅲ类", "Ⅳ类", "Ⅴ类", "劣Ⅴ类"};
    // 市考变化，位置即 quality 参数 (0 = 无数据)
    static final String[] CITY_CHANGES = {"无数据", "显著改善", "有所改善", "持平", "有所恶化", "显著恶化"};
    // 国考变化
    static final String[] NATIONAL_CHANGES = {"无数据", "提升", "持平", "下降"};

    /**
     * Kind filter for sections(): ANY keeps every section, NATIONAL only those flagged national,
     * CITY only those flagged city. One section may carry both flags and then appears under both
     * kinds.
     */
    static final int ANY = 0;
    static final int NATIONAL = 1;
    static final int CITY = 2;

    /** The data file as Gson reads it. */
    static class Data {
        /**
         * stopYear and stopMonth mark the last month with data; every year, earlier ones included,
         * is compared over months 1..stopMonth only.
         */
        int stopYear;
        int stopMonth;
        /**
         * Copied unchanged into the replies that carry an issue time.
         */
        String issueTime;
        String msg;
        /**
         * The first area is the whole city (wholeCity) and the rest are districts (districts()),
         * so this order matters and the list must not be empty.
         */
        List<Area> areas;
        List<PointType> pointTypes;
        List<Section> sections;
        List<Surface> surfaces;
        List<Project> projects;
        List<Report> reports;
    }

    static class Area {
        String areaId;
        String name;
        String group;
    }

    static class PointType {
        String id;
        String name;
    }

    static class Section {
        String id;
        String name;
        String river;
        String areaId;
        double lat;
        double lng;
        boolean national;
        boolean city;
        /**
         * Target class of the section, expected in 1..5: standardOf passes it when level <=
         * target, and overIndex reads FACTOR_LIMITS[f][target - 1].
         */
        int target;
        // year -> factor id -> monthly values from January (null = no data)
        Map<String, Map<String, Double[]>> values;
    }

    static class Surface {
        String id;
        String name;
        String river;
        String areaId;
        /**
         * Compared with PointType.id by surfaces() and riverGovernList.
         */
        String pointTypeId;
        String remark;
        // factor id -> monthly values of the stop year from January
        Map<String, Double[]> values;
    }

    static class Project {
        String areaId;
        // 去年完成、已完成、提前、正常、滞后、未上报
        int[] build;
        int[] manage;
    }

    static class Report {
        String type;
        String name;
        String url;
        String text;
    }

    /**
     * Never changed after construction; every endpoint recomputes its answer from this data on
     * each call.
     */
    final Data data;

    WaterAnswers(Data data) {
        this.data = data;
    }

    static WaterAnswers load() throws IOException {
        // getResourceAsStream gives null for a missing resource, which is turned into an
        // IOException here rather than failing later inside Gson.
        InputStream in = WaterAnswers.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IOException("not on the class path: " + DATA_FILE);
        }
        // Read as UTF-8 explicitly, not in the platform charset, because the file holds Chinese
        // names; closing the reader in finally also closes the stream.
        Reader reader = new InputStreamReader(in, "UTF-8");
        try {
            // Gson fills fields by name; fields missing from the JSON stay null or 0, which is why
            // monthly and surfaceValue allow null maps.
            return new WaterAnswers(new Gson().fromJson(reader, Data.class));
        } finally {
            reader.close();
        }
    }

    // ---------------------------------------------------------------- rules

    /** Class 1..6 (Ⅰ..劣Ⅴ) of one factor value. */
    static int factorClass(int factor, double value) {
        // Scans the bounds from class Ⅰ onwards and returns the first one met. Example: dissolved
        // oxygen 5.5 fails 7.5 and 6, meets 5, giving class 3; total phosphorus 0.45 exceeds all
        // five bounds, giving 6.
        double[] limits = FACTOR_LIMITS[factor];
        for (int i = 0; i < limits.length; i++) {
            if (factor == 0 ? value >= limits[i] : value <= limits[i]) {
                return i + 1;
            }
        }
        return 6;
    }

    /** The worst class of the values present, 0 when none is. */
    static int levelOf(Double[] values) {
        // Starts at 0 so an all-null array gives 0 (no data); a higher class is worse, so the max
        // is the worst. The array is indexed like FACTOR_IDS. Example {6.8, 3.2, 0.6, 0.05}:
        // classes 2, 2, 3, 2, giving level 3.
        int level = 0;
        for (int f = 0; f < values.length; f++) {
            if (values[f] != null) {
                level = Math.max(level, factorClass(f, values[f]));
            }
        }
        return level;
    }

    /**
     * Returns 1 when the level meets the target, 0 when it is worse, and 2 when there is no data,
     * whatever the target. Example: level 3 with target 3 gives 1; level 4 with target 3 gives 0.
     */
    static int standardOf(int level, int target) {
        if (level == 0) {
            return 2;
        }
        return level <= target ? 1 : 0;
    }

    static double round(double value, int decimals) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so HALF_UP acts on
        // the digits as written: 2.675 rounded to 2 places gives 2.68.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * null gives "", and the scale is kept, so trailing zeros show: 0.5 with 3 decimals gives
     * "0.500".
     */
    static String format(Double value, int decimals) {
        if (value == null) {
            return "";
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Drops trailing zeros (2.0 gives "2"); toPlainString keeps a value such as 100 from printing
     * in exponent form after stripTrailingZeros.
     */
    static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    Double[] monthly(Section section, int year, int factor) {
        // A missing year, factor or values map gives an all-null array of stopMonth entries rather
        // than null, so callers can index it without null checks. Years are looked up as string
        // keys.
        Map<String, Double[]> yearValues = section.values == null ? null : section.values.get(String.valueOf(year));
        Double[] values = yearValues == null ? null : yearValues.get(FACTOR_IDS[factor]);
        return values == null ? new Double[data.stopMonth] : values;
    }

    /** Each factor's value in one month (1-based). */
    Double[] monthValues(Section section, int year, int month) {
        Double[] result = new Double[FACTOR_IDS.length];
        for (int f = 0; f < FACTOR_IDS.length; f++) {
            Double[] values = monthly(section, year, f);
            // Months past the end of a shorter array count as no data; month must be at least 1.
            result[f] = month <= values.length ? values[month - 1] : null;
        }
        return result;
    }

    /** Each factor's average over months 1..stopMonth, rounded as it is shown. */
    Double[] periodValues(Section section, int year) {
        Double[] result = new Double[FACTOR_IDS.length];
        for (int f = 0; f < FACTOR_IDS.length; f++) {
            Double[] values = monthly(section, year, f);
            double sum = 0;
            int count = 0;
            // Stops at stopMonth or at the array's end, whichever comes first, and skips null
            // months, so the average covers only months with data. Example: {1.0, null, 2.0} with
            // stopMonth 3 gives 1.5.
            for (int m = 0; m < data.stopMonth && m < values.length; m++) {
                if (values[m] != null) {
                    sum += values[m];
                    count++;
                }
            }
            // Rounded before it is classed, so class and shown value agree; a factor with no month
            // of data stays null.
            result[f] = count == 0 ? null : round(sum / count, FACTOR_DECIMALS[f]);
        }
        return result;
    }

    int periodLevel(Section section, int year) {
        return levelOf(periodValues(section, year));
    }

    int currentLevel(Section section) {
        // Year-to-date level of the stop year, the level most replies show as the current one.
        return periodLevel(section, data.stopYear);
    }

    int monthLevel(Section section) {
        // Level of the stop month alone, not of the year to date.
        return levelOf(monthValues(section, data.stopYear, data.stopMonth));
    }

    int standard(Section section) {
        return standardOf(currentLevel(section), section.target);
    }

    /** 超标因子：劣于目标类别的因子及其超标倍数。 */
    String overIndex(Section section) {
        Double[] values = periodValues(section, data.stopYear);
        StringBuilder text = new StringBuilder();
        for (int f = 0; f < values.length; f++) {
            // Skips factors without data, factors that meet the target, and any section whose
            // target is outside 1..5, so FACTOR_LIMITS[f][target - 1] below stays in range; such a
            // section gives "".
            if (values[f] == null || section.target < 1 || section.target > 5
                    || factorClass(f, values[f]) <= section.target) {
                continue;
            }
            double limit = FACTOR_LIMITS[f][section.target - 1];
            // Relative excess over the target class's bound, measured downwards for dissolved
            // oxygen. Example, target 3: ammonia 1.2 against bound 1.0 gives 0.20; dissolved
            // oxygen 4.0 against bound 5 gives (5 - 4) / 5 = 0.20.
            double times = f == 0 ? (limit - values[f]) / limit : (values[f] - limit) / limit;
            if (text.length() > 0) {
                text.append("、");
            }
            text.append(FACTOR_NAMES[f]).append("(").append(format(times, 2)).append(")");
        }
        return text.toString();
    }

    /** 市考: 0 无数据, 1 显著改善, 2 有所改善, 3 持平, 4 有所恶化, 5 显著恶化. */
    int cityChange(Section section) {
        int current = currentLevel(section);
        // Compared with the same months of the previous year, since periodLevel always covers
        // months 1..stopMonth.
        int last = periodLevel(section, data.stopYear - 1);
        if (current == 0 || last == 0) {
            return 0;
        }
        // Positive means fewer class steps, so better water. Example: last year 5, this year 3,
        // better = 2, giving 1; a drop of two or more classes gives 5.
        int better = last - current;
        if (better >= 2) {
            return 1;
        }
        if (better == 1) {
            return 2;
        }
        if (better == 0) {
            return 3;
        }
        return better == -1 ? 4 : 5;
    }

    /** 国考: 0 无数据, 1 提升, 2 持平, 3 下降. */
    int nationalChange(Section section) {
        int current = currentLevel(section);
        int last = periodLevel(section, data.stopYear - 1);
        // Without data in either year there is no change to report.
        if (current == 0 || last == 0) {
            return 0;
        }
        // Only the direction counts here: 5 to 3 and 4 to 3 both give 1.
        if (current < last) {
            return 1;
        }
        return current == last ? 2 : 3;
    }

    /**
     * factor is a position in HC_IDS, not FACTOR_IDS, so case 1 is dissolved oxygen here. The
     * comparisons are strict: transparency of exactly 25 is not black-odour. The default branch
     * covers position 3 and any other index.
     */
    static boolean blackOdour(int factor, double value) {
        switch (factor) {
            case 0:
                return value < 25;
            case 1:
                return value < 2;
            case 2:
                return value < 50;
            default:
                return value > 8;
        }
    }

    Double surfaceValue(Surface surface, int factor, int month) {
        // Unlike monthly, a missing factor or a month past the array's end gives null here.
        Double[] values = surface.values == null ? null : surface.values.get(HC_IDS[factor]);
        return values == null || month > values.length ? null : values[month - 1];
    }

    /** "1" clear, "0" light black-odour, "" no data in that month. */
    String clearState(Surface surface, int month) {
        // One black-odour factor makes the month "0" even when others are missing; "1" needs at
        // least one value and none black-odour.
        boolean any = false;
        for (int f = 0; f < HC_IDS.length; f++) {
            Double value = surfaceValue(surface, f, month);
            if (value != null) {
                any = true;
                if (blackOdour(f, value)) {
                    return "0";
                }
            }
        }
        return any ? "1" : "";
    }

    String latestClearState(Surface surface) {
        // Scans backwards from the stop month and returns the state of the newest month with any
        // data.
        for (int month = data.stopMonth; month >= 1; month--) {
            String state = clearState(surface, month);
            if (state.length() > 0) {
                return state;
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- lookups

    static String twoDigits(int month) {
        // Example: 3 gives "03", 12 gives "12".
        return (month < 10 ? "0" : "") + month;
    }

    String stopTime() {
        return data.stopYear + "-" + twoDigits(data.stopMonth);
    }

    String period(int year) {
        // Example: stopMonth 5 gives the year followed by "年1~5月"; stopMonth 1 gives a single
        // month.
        return data.stopMonth == 1 ? year + "年1月" : year + "年1~" + data.stopMonth + "月";
    }

    Area wholeCity() {
        // Relies on the first area being the whole city.
        return data.areas.get(0);
    }

    boolean isWholeCity(String areaId) {
        // null, empty, the literal text "null", or the city's own id or name all select the whole
        // city.
        return areaId == null || areaId.length() == 0 || "null".equals(areaId)
                || areaId.equals(wholeCity().areaId) || areaId.equals(wholeCity().name);
    }

    List<Area> districts() {
        // A view over data.areas without its first entry, not a copy.
        return data.areas.subList(1, data.areas.size());
    }

    Area area(String areaId) {
        for (Area area : data.areas) {
            // Matches by id or by name, so callers may pass either; the first match in data order
            // wins.
            if (area.areaId.equals(areaId) || area.name.equals(areaId)) {
                return area;
            }
        }
        return null;
    }

    String areaName(String areaId) {
        Area area = area(areaId);
        return area == null ? "" : area.name;
    }

    boolean inArea(String areaIdOfItem, String areaId) {
        // The whole-city filter accepts every item, whatever its area.
        if (isWholeCity(areaId)) {
            return true;
        }
        Area area = area(areaId);
        // An unknown area matches nothing, so an unknown id gives empty lists, not the whole city.
        return area != null && area.areaId.equals(areaIdOfItem);
    }

    List<Section> sections(String areaId, int kind) {
        List<Section> result = new ArrayList<Section>();
        for (Section section : data.sections) {
            // ANY passes both tests, so every section reaches the area filter.
            if ((kind == NATIONAL && !section.national) || (kind == CITY && !section.city)) {
                continue;
            }
            if (inArea(section.areaId, areaId)) {
                result.add(section);
            }
        }
        return result;
    }

    Section section(String itemId) {
        for (Section section : data.sections) {
            if (section.id.equals(itemId)) {
                return section;
            }
        }
        return null;
    }

    List<Surface> surfaces(String areaId, String pointTypeId) {
        List<Surface> result = new ArrayList<Surface>();
        // null, empty or the literal text "null" means every point type.
        boolean allTypes = pointTypeId == null || pointTypeId.length() == 0 || "null".equals(pointTypeId);
        for (Surface surface : data.surfaces) {
            if (inArea(surface.areaId, areaId) && (allTypes || surface.pointTypeId.equals(pointTypeId))) {
                result.add(surface);
            }
        }
        return result;
    }

    Surface surface(String surfaceId) {
        for (Surface surface : data.surfaces) {
            if (surface.id.equals(surfaceId)) {
                return surface;
            }
        }
        return null;
    }

    /**
     * Looked up by url, not by name; null when no report has that url.
     */
    Report report(String url) {
        for (Report report : data.reports) {
            if (report.url.equals(url)) {
                return report;
            }
        }
        return null;
    }

    /** Rows in the order of their keys ("asc"/"desc"); any other order keeps the data's order. */
    static <T> List<T> ordered(List<T> rows, final double[] keys, String order) {
        // keys must run parallel to rows. Without keys, or with any order other than "asc" or
        // "desc", the same list object comes back unchanged.
        if (keys == null || !("asc".equals(order) || "desc".equals(order))) {
            return rows;
        }
        final boolean descending = "desc".equals(order);
        // Sorting positions instead of rows keeps keys[i] tied to rows.get(i) while the order is
        // found.
        Integer[] index = new Integer[rows.size()];
        for (int i = 0; i < index.length; i++) {
            index[i] = i;
        }
        // Arrays.sort of objects is stable, so equal keys keep the data's order
        Arrays.sort(index, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // Descending only negates the comparison, so ties still keep data order. Example:
                // keys {3, 1, 3} with "desc" gives rows 0, 2, 1.
                int byKey = Double.compare(keys[a], keys[b]);
                return descending ? -byKey : byKey;
            }
        });
        List<T> result = new ArrayList<T>();
        for (Integer i : index) {
            result.add(rows.get(i));
        }
        return result;
    }

    // ---------------------------------------------------------------- model pieces

    static AreaDto areaDto(Area area) {
        AreaDto dto = new AreaDto();
        dto.setAreaId(area.areaId);
        dto.setName(area.name);
        return dto;
    }

    static ItemDto itemDto(Section section) {
        ItemDto item = new ItemDto();
        item.setItemId(section.id);
        item.setName(section.name);
        return item;
    }

    /**
     * A factor heading only: id, name and unit, with no values.
     */
    static Factor factorHead(String id, String name, String unit) {
        Factor factor = new Factor();
        factor.setFactorId(id);
        factor.setName(name);
        factor.setUnit(unit);
        return factor;
    }

    /** The four factors of a section: value = average of months 1..stopMonth, monthValue = the stop month. */
    ArrayList<Factor> factors(Section section) {
        Double[] period = periodValues(section, data.stopYear);
        Double[] month = monthValues(section, data.stopYear, data.stopMonth);
        ArrayList<Factor> factors = new ArrayList<Factor>();
        for (int f = 0; f < FACTOR_IDS.length; f++) {
            Factor factor = factorHead(FACTOR_IDS[f], FACTOR_NAMES[f], UNIT);
            // A factor without data gets level 0, which standardOf turns into 2 (no data), and its
            // value is shown as "--".
            int level = period[f] == null ? 0 : factorClass(f, period[f]);
            int monthLevel = month[f] == null ? 0 : factorClass(f, month[f]);
            factor.setValue(period[f] == null ? "--" : format(period[f], FACTOR_DECIMALS[f]));
            factor.setLevel(level);
            factor.setStandardLevel(standardOf(level, section.target));
            factor.setMonthValue(month[f] == null ? "--" : format(month[f], FACTOR_DECIMALS[f]));
            factor.setMonthLevel(monthLevel);
            factor.setMonthStandardLevel(standardOf(monthLevel, section.target));
            factors.add(factor);
        }
        return factors;
    }

    MapSiteItem mapSiteItem(Section section) {
        MapSiteItem item = new MapSiteItem();
        item.setItemId(section.id);
        item.setName(section.name);
        item.setRiverName(section.river);
        item.setAreaName(areaName(section.areaId));
        // Coordinates are sent as Java's decimal text of the doubles.
        item.setLatitude(String.valueOf(section.lat));
        item.setLongitude(String.valueOf(section.lng));
        item.setLevel(currentLevel(section));
        item.setTargetLevel(section.target);
        // The boolean merges "not standard" and "no data": both give false.
        item.setStandard(standard(section) == 1);
        item.setNation(section.national);
        item.setFactorArr(factors(section));
        return item;
    }

    /** Counts of one kind of sections; both section models take the same numbers. */
    int[] changeCounts(List<Section> sections, int kind) {
        // [0..5] all per change, [6..11] not standard per change, 12 standard, 13 not standard, 14 no data
        int[] counts = new int[15];
        for (Section section : sections) {
            // Change values run 0..5 for city sections and 0..3 for national ones, so counts[6 +
            // change] stays inside 6..11.
            int change = kind == NATIONAL ? nationalChange(section) : cityChange(section);
            int standard = standard(section);
            counts[change]++;
            if (standard == 0) {
                counts[6 + change]++;
            }
            // Maps standard 1, 0 and 2 to slots 12, 13 and 14.
            counts[12 + (standard == 1 ? 0 : standard == 0 ? 1 : 2)]++;
        }
        return counts;
    }

    CitySection citySection(String areaName, List<Section> sections) {
        int[] counts = changeCounts(sections, CITY);
        CitySection result = new CitySection();
        result.setArea(areaName);
        result.setNoDataNum(counts[0]);
        result.setBetterNum(counts[1]);
        result.setGoodNum(counts[2]);
        result.setEqualNum(counts[3]);
        result.setBadNum(counts[4]);
        result.setWorseNum(counts[5]);
        result.setUnBetterNum(counts[7]);
        result.setUnGoodNum(counts[8]);
        result.setUnEqualNum(counts[9]);
        result.setUnBadNum(counts[10]);
        result.setUnWorseNum(counts[11]);
        result.setStandardNum(counts[12]);
        result.setUnstandardNum(counts[13]);
        result.setSKNostandardNum(counts[14]);
        return result;
    }

    NationalSection nationalSection(List<Section> sections) {
        int[] counts = changeCounts(sections, NATIONAL);
        NationalSection result = new NationalSection();
        result.setNoDataNum(counts[0]);
        result.setUpNum(counts[1]);
        result.setEqualNum(counts[2]);
        result.setDownNum(counts[3]);
        // National changes take only four values, so only slots 0..3 and 6..9 carry per-change
        // counts here.
        result.setUnNoDataNum(counts[6]);
        result.setUnUpNum(counts[7]);
        result.setUnEqualNum(counts[8]);
        result.setUnDownNum(counts[9]);
        result.setStandardNum(counts[12]);
        result.setUnstandardNum(counts[13]);
        result.setGknostandardNum(counts[14]);
        return result;
    }

    // ---------------------------------------------------------------- endpoints

    ArrayList<AreaDto> subAreaData() {
        ArrayList<AreaDto> result = new ArrayList<AreaDto>();
        for (Area area : data.areas) {
            result.add(areaDto(area));
        }
        return result;
    }

    CityStatistic cityStatisticData(String areaId) {
        CityStatistic result = new CityStatistic();
        result.setMsg(data.msg);
        result.setStopTime(stopTime());
        result.setIssueTime(data.issueTime);
        // Any whole-city spelling is answered with the city's real id; other ids are echoed as
        // given.
        result.setAreaId(isWholeCity(areaId) ? wholeCity().areaId : areaId);
        result.setCityStopTime(stopTime());
        result.setNationalStopTime(stopTime());
        result.setCountrySection(nationalSection(sections(areaId, NATIONAL)));
        // An unknown area id gives "" from areaName.
        String name = isWholeCity(areaId) ? wholeCity().name : areaName(areaId);
        result.setCitySection(citySection(name, sections(areaId, CITY)));
        return result;
    }

    MapGeneralInfo sectionData(String areaId, int kind) {
        MapGeneralInfo result = new MapGeneralInfo();
        result.setStopTime(stopTime());
        result.setIssueTime(data.issueTime);
        ArrayList<MapSiteItem> items = new ArrayList<MapSiteItem>();
        for (Section section : sections(areaId, kind)) {
            items.add(mapSiteItem(section));
        }
        result.setMapSiteItemArr(items);
        return result;
    }

    List<MapSiteItem> sectionDataByChange(String isNorC, String quality, String areaId, String type) {
        // Only the exact text "国考" selects national sections; any other value, null included,
        // selects city sections.
        int kind = "国考".equals(isNorC) ? NATIONAL : CITY;
        int wanted = -1;
        // The text "null" asks for change 0 (no data); digits ask for that change; anything else,
        // null or empty included, applies no change filter. A number outside the kind's range
        // matches no section.
        if ("null".equals(quality)) {
            wanted = 0;
        } else if (quality != null && quality.matches("[0-9]+")) {
            wanted = Integer.parseInt(quality);
        }
        List<MapSiteItem> result = new ArrayList<MapSiteItem>();
        for (Section section : sections(areaId, kind)) {
            int change = kind == NATIONAL ? nationalChange(section) : cityChange(section);
            int standard = standard(section);
            if (wanted >= 0 && change != wanted) {
                continue;
            }
            // "达标" keeps standard sections, "不达标" keeps failing ones; any other type keeps all,
            // sections without data included.
            if (("达标".equals(type) && standard != 1) || ("不达标".equals(type) && standard != 0)) {
                continue;
            }
            result.add(mapSiteItem(section));
        }
        return result;
    }

    CityTest cityTestData() {
        CityTest result = new CityTest();
        result.setAreaId(wholeCity().areaId);
        result.setStopTime(stopTime());
        result.setIssueTime(data.issueTime);
        // Column titles follow from stopYear, so they move with the data file.
        result.setBeforeYear((data.stopYear - 2) + "年达标数");
        result.setLastYear((data.stopYear - 1) + "年达标数");
        result.setCurrentYearNo(period(data.stopYear) + "未达标数");
        result.setCurrentYearYes(period(data.stopYear) + "达标数");
        result.setCurrentYearNum("有数据断面数");
        ArrayList<CityTestDto> rows = new ArrayList<CityTestDto>();
        boolean anyData = false;
        for (Area area : districts()) {
            // [kind][access, before, last, no, yes, noData]
            int[][] counts = new int[2][6];
            for (Section section : sections(area.areaId, ANY)) {
                for (int k = 0; k < 2; k++) {
                    // A section flagged both national and city is counted in both rows.
                    if (k == 0 ? !section.national : !section.city) {
                        continue;
                    }
                    counts[k][0]++;
                    // Earlier years are judged against the section's present target, over the same
                    // months 1..stopMonth.
                    if (standardOf(periodLevel(section, data.stopYear - 2), section.target) == 1) {
                        counts[k][1]++;
                    }
                    if (standardOf(periodLevel(section, data.stopYear - 1), section.target) == 1) {
                        counts[k][2]++;
                    }
                    int standard = standard(section);
                    // Standard 0, 1 and 2 go to columns 3, 4 and 5.
                    counts[k][standard == 0 ? 3 : standard == 1 ? 4 : 5]++;
                }
            }
            CityTestDto row = new CityTestDto();
            row.setAreaDto(areaDto(area));
            row.setAccessG(counts[0][0]);
            row.setAccessS(counts[1][0]);
            row.setBeforeG(counts[0][1]);
            row.setBeforeS(counts[1][1]);
            row.setLastG(counts[0][2]);
            row.setLastS(counts[1][2]);
            row.setCurrentNoG(counts[0][3]);
            row.setCurrentNoS(counts[1][3]);
            row.setCurrentYesG(counts[0][4]);
            row.setCurrentYesS(counts[1][4]);
            row.setNoDataNumG(counts[0][5]);
            row.setNoDataNumS(counts[1][5]);
            row.setCurrentNumG(counts[0][3] + counts[0][4]);
            row.setCurrentNumS(String.valueOf(counts[1][3] + counts[1][4]));
            // True once any district has a national or city section with data in the current
            // period; noData is set to its negation.
            anyData = anyData || counts[0][3] + counts[0][4] + counts[1][3] + counts[1][4] > 0;
            rows.add(row);
        }
        result.setNoData(!anyData);
        result.setCityTestDtoArr(rows);
        return result;
    }

    NationalTest nationalTestData(String orderCol, String orderType) {
        // null selects the whole city, so every national section is listed.
        List<Section> sections = sections(null, NATIONAL);
        List<NationalSiteDto> rows = new ArrayList<NationalSiteDto>();
        for (Section section : sections) {
            NationalSiteDto row = new NationalSiteDto();
            int level = currentLevel(section);
            row.setItemDto(itemDto(section));
            row.setRiverName(section.river);
            row.setAreaName(areaName(section.areaId));
            // The row's currentLevel holds the stop month's level, while categoryLevel holds the
            // year-to-date level.
            row.setCurrentLevel(monthLevel(section));
            row.setCategoryLevel(level);
            row.setTargetLevel(section.target);
            // Level of the same months two years back, matching the waterLevelStr title below.
            row.setWaterLevel(periodLevel(section, data.stopYear - 2));
            row.setIsStandard(standard(section));
            // True only when the year-to-date class is strictly better than the target; level > 0
            // leaves out sections without data.
            row.setUpLevel(level > 0 && level < section.target);
            row.setOverIndex(overIndex(section));
            row.setStandardRequest(LEVEL_NAMES[section.target]);
            rows.add(row);
        }
        double[] keys = null;
        // Only these three columns sort; keys are read back from the rows, so the order follows
        // the values shown. Any other column keeps data order.
        if ("currentLevel".equals(orderCol) || "targetLevel".equals(orderCol) || "categoryLevel".equals(orderCol)) {
            keys = new double[rows.size()];
            for (int i = 0; i < keys.length; i++) {
                NationalSiteDto row = rows.get(i);
                keys[i] = "currentLevel".equals(orderCol) ? row.getCurrentLevel()
                        : "targetLevel".equals(orderCol) ? row.getTargetLevel() : row.getCategoryLevel();
            }
        }
        NationalTest result = new NationalTest();
        result.setMsg(data.msg);
        result.setStopTime(stopTime());
        result.setIssueTime(data.issueTime);
        result.setWaterLevelStr((data.stopYear - 2) + "年水质");
        // ordered may return rows itself or a new list; copying gives the ArrayList the model
        // takes either way.
        result.setNationalSiteDtoArr(new ArrayList<NationalSiteDto>(ordered(rows, keys, orderType)));
        return result;
    }

    CityTestRequire cityTestRequireStandard(String areaId, String orderCol, String orderType) {
        List<CityTestRequireDto> rows = new ArrayList<CityTestRequireDto>();
        for (Section section : sections(areaId, CITY)) {
            CityTestRequireDto row = new CityTestRequireDto();
            int level = currentLevel(section);
            row.setItem(itemDto(section));
            row.setRiverName(section.river);
            row.setCurrentMonthLevel(monthLevel(section));
            row.setCurrentLevel(level);
            row.setTargetLevel(section.target);
            // Same months of the previous year, via period().
            row.setLastLevel(periodLevel(section, data.stopYear - 1));
            row.setIsStandard(standard(section));
            row.setUpLevel(level > 0 && level < section.target);
            row.setOverIndex(overIndex(section));
            rows.add(row);
        }
        double[] keys = null;
        // Same scheme as nationalTestData: three sortable columns, keys taken from the rows, data
        // order otherwise.
        if ("currentMonthLevel".equals(orderCol) || "targetLevel".equals(orderCol) || "currentLevel".equals(orderCol)) {
            keys = new double[rows.size()];
            for (int i = 0; i < keys.length; i++) {
                CityTestRequireDto row = rows.get(i);
                keys[i] = "currentMonthLevel".equals(orderCol) ? row.getCurrentMonthLevel()
                        : "targetLevel".equals(orderCol) ? row.getTargetLevel() : row.getCurrentLevel();
            }
        }
        CityTestRequire result = new CityTestRequire();
        result.setStopTime(stopTime());
        result.setLastYearMonth(period(data.stopYear - 1));
        result.setCurrentYearMonth(period(data.stopYear));
        result.setCityTestRequireDtoArr(new ArrayList<CityTestRequireDto>(ordered(rows, keys, orderType)));
        return result;
    }

    NationalTestRequire nationalTestRequireStandard() {
        ArrayList<NationalTestRequireDto> rows = new ArrayList<NationalTestRequireDto>();
        // No sorting here: rows follow the order of the data file.
        for (Section section : sections(null, NATIONAL)) {
            NationalTestRequireDto row = new NationalTestRequireDto();
            row.setRiverName(section.river);
            row.setName(section.name);
            row.setCurrentLevel(currentLevel(section));
            row.setLastLevel(periodLevel(section, data.stopYear - 1));
            row.setTargetLevel(section.target);
            rows.add(row);
        }
        NationalTestRequire result = new NationalTestRequire();
        result.setLastYearMonth(period(data.stopYear - 1));
        result.setCurrentYearMonth(period(data.stopYear));
        result.setNationalTestRequireDtoArr(rows);
        return result;
    }

    /** One CitySection per district; with the whole city's totals first when asked. */
    ArrayList<CitySection> qualityChangeStatistic(boolean withTotal) {
        ArrayList<CitySection> result = new ArrayList<CitySection>();
        if (withTotal) {
            // The total row takes every city section through the whole-city filter, so a section
            // whose areaId matches no district is counted here but in no district row.
            result.add(citySection(wholeCity().name, sections(null, CITY)));
        }
        for (Area area : districts()) {
            result.add(citySection(area.name, sections(area.areaId, CITY)));
        }
        return result;
    }

    ModelStandardRateDto standardRate(String sortType) {
        List<ModelStandardRateItem> items = new ArrayList<ModelStandardRateItem>();
        // One key per district, filled at items.size() just before each item is added, so keys[i]
        // belongs to items.get(i).
        double[] keys = new double[districts().size()];
        for (Area area : districts()) {
            int examined = 0;
            int standardNum = 0;
            // ANY counts a section with both flags once here, unlike cityTestData, which counts it
            // in both rows.
            for (Section section : sections(area.areaId, ANY)) {
                int standard = standard(section);
                // Sections without data are left out of the examined count, so they lower no rate.
                if (standard != 2) {
                    examined++;
                }
                if (standard == 1) {
                    standardNum++;
                }
            }
            ModelStandardRateItem item = new ModelStandardRateItem();
            item.setAreaId(area.areaId);
            item.setAreaName(area.name);
            item.setStandardNum(String.valueOf(standardNum));
            item.setExamineNum(String.valueOf(examined));
            // Example: 7 standard of 9 examined gives 77.777…, shown as "77.78%" with key 77.78. A
            // district with nothing examined shows "--" and gets key -1, so it sorts first
            // ascending and last descending.
            double rate = examined == 0 ? 0 : standardNum * 100.0 / examined;
            item.setStandardRate(examined == 0 ? "--" : format(rate, 2) + "%");
            keys[items.size()] = examined == 0 ? -1 : round(rate, 2);
            items.add(item);
        }
        ModelStandardRateDto result = new ModelStandardRateDto();
        result.setMsg(data.msg);
        result.setSortType(sortType);
        // A sortType other than "asc" or "desc" keeps district order.
        result.setItems(ordered(items, keys, sortType));
        return result;
    }

    ModelProjectDto projectData(boolean build) {
        List<ModelProjectItem> items = new ArrayList<ModelProjectItem>();
        int[] total = new int[6];
        // Groups in the outer loop keep each group's projects together, in data order within a
        // group.
        for (String group : groups()) {
            for (Project project : data.projects) {
                Area area = area(project.areaId);
                // Projects whose area is unknown, or whose area's group is not among the district
                // groups, are skipped and left out of the total.
                if (area == null || !group.equals(area.group)) {
                    continue;
                }
                int[] numbers = build ? project.build : project.manage;
                for (int i = 0; i < total.length; i++) {
                    // The total row sums each of the six counts over the projects listed above it.
                    total[i] += numbers[i];
                }
                items.add(projectItem(area.name, numbers, group));
            }
        }
        // The total row always comes last, even when no project is listed; it then shows zeros.
        items.add(projectItem("全市合计", total, "合计"));
        ModelProjectDto result = new ModelProjectDto();
        result.setLastTitle((data.stopYear - 1) + "年完成数");
        result.setCurrTitle(data.stopYear + "年" + (build ? "工程" : "管理") + "进度");
        result.setItems(items);
        return result;
    }

    private Set<String> groups() {
        // Keeps each group once, in the order of its first district; districts without a group add
        // none.
        Set<String> groups = new LinkedHashSet<String>();
        for (Area area : districts()) {
            if (area.group != null) {
                groups.add(area.group);
            }
        }
        return groups;
    }

    static ModelProjectItem projectItem(String name, int[] numbers, String dataType) {
        ModelProjectItem item = new ModelProjectItem();
        item.setName(name);
        item.setNumLastYear(String.valueOf(numbers[0]));
        item.setNumCcmplete(String.valueOf(numbers[1]));
        item.setNumAhead(String.valueOf(numbers[2]));
        item.setNumNormal(String.valueOf(numbers[3]));
        item.setNumBehind(String.valueOf(numbers[4]));
        item.setNumUnReport(String.valueOf(numbers[5]));
        // Total of this year's five counts; last year's count at position 0 is not part of it.
        item.setNumTotal(String.valueOf(numbers[1] + numbers[2] + numbers[3] + numbers[4] + numbers[5]));
        item.setDataType(dataType);
        return item;
    }

    ArrayList<AreaDto> pointTypeData() {
        ArrayList<AreaDto> result = new ArrayList<AreaDto>();
        // Point types reuse AreaDto: the type's id goes in the areaId field.
        for (PointType type : data.pointTypes) {
            AreaDto dto = new AreaDto();
            dto.setAreaId(type.id);
            dto.setName(type.name);
            result.add(dto);
        }
        return result;
    }

    List<String> showMonths() {
        List<String> months = new ArrayList<String>();
        // One label per month 1..stopMonth, matching the length of the datas lists built by the
        // governance endpoints.
        for (int month = 1; month <= data.stopMonth; month++) {
            months.add(data.stopYear + "年" + month + "月");
        }
        return months;
    }

    ModelRiverGovernDto riverGovernList(String column, String sortType, String pointType) {
        List<ModelRiverGovernItem> items = new ArrayList<ModelRiverGovernItem>();
        for (Area area : districts()) {
            for (PointType type : data.pointTypes) {
                // null or empty means every point type; any other text keeps only the type with
                // exactly that id.
                if (pointType != null && pointType.length() > 0 && !pointType.equals(type.id)) {
                    continue;
                }
                List<Surface> surfaces = surfaces(area.areaId, type.id);
                // District and type pairs without surfaces get no row.
                if (surfaces.isEmpty()) {
                    continue;
                }
                // Rivers are counted once per distinct name among the pair's surfaces.
                Set<String> rivers = new LinkedHashSet<String>();
                for (Surface surface : surfaces) {
                    rivers.add(surface.river);
                }
                // 每月黑臭断面数；无监测数据的月份为空
                List<String> datas = new ArrayList<String>();
                for (int month = 1; month <= data.stopMonth; month++) {
                    int black = 0;
                    boolean any = false;
                    for (Surface surface : surfaces) {
                        String state = clearState(surface, month);
                        // A month counts as having data when any surface has data in it. Example:
                        // states "0", "1" and "" give "1"; three "" give "".
                        any = any || state.length() > 0;
                        if ("0".equals(state)) {
                            black++;
                        }
                    }
                    datas.add(any ? String.valueOf(black) : "");
                }
                ModelRiverGovernItem item = new ModelRiverGovernItem();
                item.setAreaId(area.areaId);
                item.setAreaName(area.name);
                item.setPointType(type.name);
                item.setPointTypeId(type.id);
                item.setNumRiver(String.valueOf(rivers.size()));
                item.setNumSurface(String.valueOf(surfaces.size()));
                item.setDatas(datas);
                items.add(item);
            }
        }
        double[] keys = null;
        if ("整治河道数".equals(column) || "监测断面数".equals(column)) {
            keys = new double[items.size()];
            for (int i = 0; i < keys.length; i++) {
                ModelRiverGovernItem item = items.get(i);
                // Keys are parsed back from the count strings just set on each item.
                keys[i] = Double.parseDouble("整治河道数".equals(column) ? item.getNumRiver() : item.getNumSurface());
            }
        }
        ModelRiverGovernDto result = new ModelRiverGovernDto();
        result.setShowMonths(showMonths());
        result.setItems(ordered(items, keys, sortType));
        return result;
    }

    ModelSurfaceGovernDto surfaceGovernDto(String areaId, String pointType) {
        List<ModelSurfaceGovernItem> items = new ArrayList<ModelSurfaceGovernItem>();
        for (Surface surface : surfaces(areaId, pointType)) {
            List<String> datas = new ArrayList<String>();
            for (int month = 1; month <= data.stopMonth; month++) {
                String state = clearState(surface, month);
                // "是" marks a black-odour month, "否" a clear one, "" a month without data.
                datas.add("0".equals(state) ? "是" : "1".equals(state) ? "否" : "");
            }
            ModelSurfaceGovernItem item = new ModelSurfaceGovernItem();
            item.setSurfaceId(surface.id);
            item.setSurfaceName(surface.name);
            item.setRiverName(surface.river);
            item.setDatas(datas);
            items.add(item);
        }
        ModelSurfaceGovernDto result = new ModelSurfaceGovernDto();
        result.setShowMonths(showMonths());
        result.setItems(items);
        return result;
    }

    /** Null when the surface is unknown. */
    ModelSurfaceGovernDetail surfaceGovernDetail(String siteId) {
        Surface surface = surface(siteId);
        if (surface == null) {
            return null;
        }
        List<Factor> showFactors = new ArrayList<Factor>();
        for (int f = 0; f < HC_IDS.length; f++) {
            showFactors.add(factorHead(HC_IDS[f], HC_NAMES[f], HC_UNITS[f]));
        }
        // 最近的月份在前
        List<ModelSurfaceGovernDetailItem> items = new ArrayList<ModelSurfaceGovernDetailItem>();
        // Newest month first; months where no factor has data get no row.
        for (int month = data.stopMonth; month >= 1; month--) {
            if (clearState(surface, month).length() == 0) {
                continue;
            }
            List<ModelValue> datas = new ArrayList<ModelValue>();
            for (int f = 0; f < HC_IDS.length; f++) {
                Double value = surfaceValue(surface, f, month);
                ModelValue cell = new ModelValue();
                // A missing value shows "--" with an empty standard flag; isStandard is "0" when
                // the value is black-odour and "1" otherwise.
                cell.setValue(value == null ? "--" : plain(value));
                cell.setIsStandard(value == null ? "" : blackOdour(f, value) ? "0" : "1");
                datas.add(cell);
            }
            ModelSurfaceGovernDetailItem item = new ModelSurfaceGovernDetailItem();
            item.setMonth(data.stopYear + "年" + twoDigits(month) + "月");
            item.setRemark(surface.remark);
            item.setDatas(datas);
            items.add(item);
        }
        ModelSurfaceGovernDetail result = new ModelSurfaceGovernDetail();
        // Taken from the newest month with data, so later months without data do not blank it.
        result.setIsClear(latestClearState(surface));
        result.setShowFactors(showFactors);
        result.setItems(items);
        return result;
    }

    /** Null when the section is unknown. */
    SiteItemData siteItemData(String itemId) {
        Section section = section(itemId);
        if (section == null) {
            return null;
        }
        int level = currentLevel(section);
        SiteItemData result = new SiteItemData();
        result.setWaterSituation(stopTime());
        result.setLevel(level);
        result.setStandard(standard(section) == 1);
        // 国考断面用国考的变化说法：详情从国考表打开时按 "country" 取图标
        result.setChange(section.national ? NATIONAL_CHANGES[nationalChange(section)] : CITY_CHANGES[cityChange(section)]);
        result.setFactorArr(factors(section));
        ArrayList<Factor> showFactors = new ArrayList<Factor>();
        for (int f = 0; f < FACTOR_IDS.length; f++) {
            showFactors.add(factorHead(FACTOR_IDS[f], FACTOR_NAMES[f], UNIT));
        }
        result.setShowFactorArr(showFactors);
        return result;
    }

    /**
     * Position of the id in the given table, -1 when absent, so callers can tell an unknown factor
     * from a known one.
     */
    static int factorIndex(String[] ids, String factorId) {
        for (int f = 0; f < ids.length; f++) {
            if (ids[f].equals(factorId)) {
                return f;
            }
        }
        return -1;
    }

    /** One factor's monthly history over three years; null when the section or factor is unknown. */
    FactorData showFactorData(String itemId, String factorId) {
        Section section = section(itemId);
        int f = factorIndex(FACTOR_IDS, factorId);
        if (section == null || f < 0) {
            return null;
        }
        ArrayList<YItemDto> bands = new ArrayList<YItemDto>();
        double[] limits = FACTOR_LIMITS[f];
        if (f == 0) {
            // 溶解氧：自下而上各类别的下限
            for (int level = 6; level >= 1; level--) {
                YItemDto band = new YItemDto();
                band.setLevel(level);
                band.setValue(level == 6 ? "0" : plain(limits[level - 1]));
                bands.add(band);
            }
        } else {
            for (int level = 1; level <= 6; level++) {
                YItemDto band = new YItemDto();
                band.setLevel(level);
                // Each class gets its upper bound, and class 6 gets twice the class Ⅴ bound.
                // Example, total phosphorus: 0.02, 0.1, 0.2, 0.3, 0.4, 0.8.
                band.setMax(plain(level <= 5 ? limits[level - 1] : limits[4] * 2));
                bands.add(band);
            }
        }
        ArrayList<FactorDataDto> points = new ArrayList<FactorDataDto>();
        // Three years, each over months 1..stopMonth, so the series holds 3 × stopMonth points in
        // time order.
        for (int year = data.stopYear - 2; year <= data.stopYear; year++) {
            Double[] values = monthly(section, year, f);
            for (int month = 1; month <= data.stopMonth; month++) {
                String mm = twoDigits(month);
                FactorDataDto point = new FactorDataDto();
                // 每三个月标一次"年"，相邻标注至少隔两个点
                point.setTime((month - 1) % 3 == 0 ? year + "年" + mm + "月" : year + "-" + mm);
                Double value = month <= values.length ? values[month - 1] : null;
                // A month without data is sent as "", since format gives "" for null.
                point.setValue(format(value, FACTOR_DECIMALS[f]));
                points.add(point);
            }
        }
        FactorData result = new FactorData();
        // 2 for dissolved oxygen, whose bands are lower bounds; 0 for the others.
        result.setLimitType(f == 0 ? 2 : 0);
        result.setStandard(section.target);
        result.setValueArr(bands);
        result.setDataArr(points);
        return result;
    }

    /** A black-odour factor's months of the stop year; null when the surface or factor is unknown. */
    FactorData showHCFactorData(String itemId, String factorId) {
        Surface surface = surface(itemId);
        int f = factorIndex(HC_IDS, factorId);
        if (surface == null || f < 0) {
            return null;
        }
        ArrayList<YItemDto> bands = new ArrayList<YItemDto>();
        YItemDto band = new YItemDto();
        // One band per factor; of min and max, one is set and the other is null, following HC_MIN
        // and HC_MAX.
        band.setMin(HC_MIN[f]);
        band.setMax(HC_MAX[f]);
        bands.add(band);
        ArrayList<FactorDataDto> points = new ArrayList<FactorDataDto>();
        for (int month = 1; month <= data.stopMonth; month++) {
            Double value = surfaceValue(surface, f, month);
            FactorDataDto point = new FactorDataDto();
            point.setTime(data.stopYear + "年" + twoDigits(month) + "月");
            // A month without data is sent as null here, not "" as in showFactorData.
            point.setValue(value == null ? null : plain(value));
            points.add(point);
        }
        FactorData result = new FactorData();
        result.setStandard(0);
        result.setLimitType(0);
        result.setValueArr(bands);
        result.setDataArr(points);
        return result;
    }

    ArrayList<ReportDto> workReport(String reportType) {
        ArrayList<ReportDto> result = new ArrayList<ReportDto>();
        // null or empty lists every report; any other type keeps reports whose type matches it
        // exactly.
        boolean all = reportType == null || reportType.length() == 0;
        for (Report report : data.reports) {
            if (all || report.type.equals(reportType)) {
                ReportDto dto = new ReportDto();
                dto.setName(report.name);
                dto.setUrl(report.url);
                result.add(dto);
            }
        }
        return result;
    }
}
