# Writes the blank placeholder images (res/mipmap, image-only res/drawable) and src/main/assets. Run: python3 build/make_assets.py
import glob, io, os, re, sqlite3, struct, zipfile, zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
ASSETS = os.path.join(ROOT, 'src/main/assets')


def png(w=4, h=4, rgba=(255, 255, 255, 255)):
    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    raw = b''.join(b'\0' + bytes(rgba) * w for _ in range(h))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def write(path, data):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def zipped(entries):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
        for name, data in entries:
            z.writestr(zipfile.ZipInfo(name, (1980, 1, 1, 0, 0, 0)), data, zipfile.ZIP_DEFLATED)
    return buf.getvalue()


def scan(kind):
    names = set()
    for ext in ('java', 'kt'):
        for d in ('src/main/java', 'stubs'):
            for p in glob.glob(os.path.join(ROOT, d, '**/*.' + ext), recursive=True):
                names |= set(re.findall(r'\bR\.%s\.(\w+)' % kind, open(p, encoding='utf-8').read()))
    for p in glob.glob(RES + '/**/*.xml', recursive=True) + [os.path.join(ROOT, 'src/main/AndroidManifest.xml')]:
        if os.path.exists(p):
            names |= set(re.findall(r'@%s/(\w+)' % kind, open(p, encoding='utf-8').read()))
    return names


# Placeholders: R.mipmap names, plus IconUtils.loadMipmapIds' getIdentifier names
mipmaps = scan('mipmap') | {'%s%02d' % (p, i) for p in ('rmd', 'ktd', 'jdd', 'gdd') for i in range(1, 17)}
for old in glob.glob(RES + '/mipmap/*.png'):
    os.remove(old)
for name in mipmaps:
    write('%s/mipmap/%s.png' % (RES, name), png())
shapes = {os.path.basename(p).split('.')[0] for p in glob.glob(RES + '/drawable*/*.xml')
          + glob.glob(ROOT + '/target/aar-unpacked/*/res/drawable*/*')} | {'gradient_%d' % i for i in range(1, 11)}
drawables = scan('drawable') - shapes
for name in drawables:
    write('%s/drawable/%s.png' % (RES, name), png())

# data.db: six tags; queryByTag skips the first 40 matches, the banner takes items 10..19 of 明星
pictures = 6
for i in range(1, pictures + 1):
    write('%s/pictures/small_%d.png' % (ASSETS, i), png(4, 4, (40 * i, 200, 255 - 40 * i, 255)))
    write('%s/pictures/big_%d.png' % (ASSETS, i), png(8, 8, (40 * i, 200, 255 - 40 * i, 255)))
db_path = ASSETS + '/data.db'
if os.path.exists(db_path):
    os.remove(db_path)
db = sqlite3.connect(db_path)
db.execute('create table android_metadata (locale text)')
db.execute("insert into android_metadata values ('en_US')")
db.execute('create table staticmodel (id integer primary key, tags text, smallpicture text, bigpicture text, type2 text)')
n = 0
for t, tag in enumerate(['美女', '明星', '风景', '动漫', '可爱', '炫']):
    for k in range(64 if tag == '明星' else 45):
        n += 1
        p = n % pictures + 1
        db.execute('insert into staticmodel (tags, smallpicture, bigpicture, type2) values (?, ?, ?, ?)',
                   (tag, 'file:///android_asset/pictures/small_%d.png' % p,
                    'file:///android_asset/pictures/big_%d.png' % p, str(t + 1)))
db.commit()
db.close()

# theme/: description.xml, icons (zip of launcher icon pngs), default.hwt, WeChat bubble packs v1..v6
description = ('<?xml version="1.0" encoding="UTF-8"?>\r\n<HwTheme>\r\n    <title>MyTheme</title>\r\n'
               '    <title-cn>MyTheme</title-cn>\r\n    <author>author</author>\r\n    <designer>designer</designer>\r\n'
               '    <screen>FHD</screen>\r\n    <version>11.0.0</version>\r\n    <font>Default</font>\r\n'
               '    <briefinfo>theme</briefinfo>\r\n</HwTheme>').encode()
src = open(ROOT + '/src/main/java/com/quamedex/yjhtub/kbdwry/util/IconUtils.java', encoding='utf-8').read()
icon_names = sorted(set(re.findall(r'iconNames\.put\("([^"]+\.png)"', src))
                    | {'icon_background_01.png', 'icon_border.png', 'icon_mask.png'})
icons = zipped([(name, png()) for name in icon_names])
write(ASSETS + '/theme/description.xml', description)
write(ASSETS + '/theme/icons', icons)
write(ASSETS + '/theme/default.hwt', zipped([('description.xml', description), ('icons', icons)]))
for v in range(1, 7):
    bubble = png(4, 4, (30 * v, 180, 90, 255))
    write('%s/theme/v%d' % (ASSETS, v), zipped([('res/drawable-xxhdpi/chatto_bg_normal.png', bubble),
                                                ('res/drawable-xxhdpi/chatfrom_bg_normal.png', bubble)]))
print('mipmaps %d, drawables %d, icons %d, rows %d' % (len(mipmaps), len(drawables), len(icon_names), n))
