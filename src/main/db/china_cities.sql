-- 城市选择用的省、市、县（区）表，CityDatabase 查询表 provinces。
-- 生成：sqlite3 src/main/assets/china_cities.db < src/main/db/china_cities.sql
DROP TABLE IF EXISTS android_metadata;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('zh_CN');
DROP TABLE IF EXISTS provinces;
CREATE TABLE provinces (
  id INTEGER PRIMARY KEY,
  provinceId INTEGER NOT NULL,
  province TEXT NOT NULL,
  province_pinyin TEXT NOT NULL,
  provinceCode TEXT NOT NULL,
  weight INTEGER NOT NULL DEFAULT 0,
  cityId INTEGER NOT NULL,
  city TEXT NOT NULL,
  city_pinyin TEXT NOT NULL,
  cityCode TEXT NOT NULL,
  countyId INTEGER NOT NULL,
  county TEXT NOT NULL,
  county_pinyin TEXT NOT NULL
);
INSERT INTO provinces (id, provinceId, province, province_pinyin, provinceCode, weight, cityId, city, city_pinyin, cityCode, countyId, county, county_pinyin) VALUES
(1, 1, '北京市', 'beijingshi', '110000', 100, 101, '北京市', 'beijingshi', '110100', 110101, '东城区', 'dongchengqu'),
(2, 1, '北京市', 'beijingshi', '110000', 100, 101, '北京市', 'beijingshi', '110100', 110102, '西城区', 'xichengqu'),
(3, 1, '北京市', 'beijingshi', '110000', 100, 101, '北京市', 'beijingshi', '110100', 110105, '朝阳区', 'chaoyangqu'),
(4, 1, '北京市', 'beijingshi', '110000', 100, 101, '北京市', 'beijingshi', '110100', 110108, '海淀区', 'haidianqu'),
(5, 2, '上海市', 'shanghaishi', '310000', 95, 201, '上海市', 'shanghaishi', '310100', 310101, '黄浦区', 'huangpuqu'),
(6, 2, '上海市', 'shanghaishi', '310000', 95, 201, '上海市', 'shanghaishi', '310100', 310104, '徐汇区', 'xuhuiqu'),
(7, 2, '上海市', 'shanghaishi', '310000', 95, 201, '上海市', 'shanghaishi', '310100', 310115, '浦东新区', 'pudongxinqu'),
(8, 3, '广东省', 'guangdongsheng', '440000', 90, 301, '广州市', 'guangzhoushi', '440100', 440104, '越秀区', 'yuexiuqu'),
(9, 3, '广东省', 'guangdongsheng', '440000', 90, 301, '广州市', 'guangzhoushi', '440100', 440106, '天河区', 'tianhequ'),
(10, 3, '广东省', 'guangdongsheng', '440000', 90, 302, '深圳市', 'shenzhenshi', '440300', 440304, '福田区', 'futianqu'),
(11, 3, '广东省', 'guangdongsheng', '440000', 90, 302, '深圳市', 'shenzhenshi', '440300', 440305, '南山区', 'nanshanqu'),
(12, 4, '浙江省', 'zhejiangsheng', '330000', 85, 401, '杭州市', 'hangzhoushi', '330100', 330106, '西湖区', 'xihuqu'),
(13, 4, '浙江省', 'zhejiangsheng', '330000', 85, 401, '杭州市', 'hangzhoushi', '330100', 330110, '余杭区', 'yuhangqu'),
(14, 4, '浙江省', 'zhejiangsheng', '330000', 85, 402, '宁波市', 'ningboshi', '330200', 330212, '鄞州区', 'yinzhouqu'),
(15, 5, '江苏省', 'jiangsusheng', '320000', 80, 501, '南京市', 'nanjingshi', '320100', 320102, '玄武区', 'xuanwuqu'),
(16, 5, '江苏省', 'jiangsusheng', '320000', 80, 502, '苏州市', 'suzhoushi', '320500', 320508, '姑苏区', 'gusuqu'),
(17, 5, '江苏省', 'jiangsusheng', '320000', 80, 502, '苏州市', 'suzhoushi', '320500', 320583, '昆山市', 'kunshanshi'),
(18, 6, '福建省', 'fujiansheng', '350000', 70, 601, '厦门市', 'xiamenshi', '350200', 350203, '思明区', 'simingqu'),
(19, 7, '四川省', 'sichuansheng', '510000', 60, 701, '成都市', 'chengdushi', '510100', 510104, '锦江区', 'jinjiangqu'),
(20, 7, '四川省', 'sichuansheng', '510000', 60, 701, '成都市', 'chengdushi', '510100', 510107, '武侯区', 'wuhouqu'),
(21, 8, '湖北省', 'hubeisheng', '420000', 50, 801, '武汉市', 'wuhanshi', '420100', 420103, '江汉区', 'jianghanqu'),
(22, 8, '湖北省', 'hubeisheng', '420000', 50, 801, '武汉市', 'wuhanshi', '420100', 420106, '武昌区', 'wuchangqu');
