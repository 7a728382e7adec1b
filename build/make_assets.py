# Writes the stand-in art (res/mipmap, image-only res/drawable) and src/main/assets. Run: python3 build/make_assets.py
# Art that is only shown is one XML shape; art that code turns into a bitmap is a small one-colour PNG.
import glob, io, os, re, sqlite3, struct, zipfile, zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
ASSETS = os.path.join(ROOT, 'src/main/assets')
# strong colours that tell neighbours apart, and the pale ones of the same hues for backgrounds
STRONG = ['#E53935', '#1E88E5', '#43A047', '#FB8C00', '#8E24AA', '#00897B', '#D81B60', '#3949AB',
          '#7CB342', '#6D4C41', '#039BE5', '#F4511E', '#5E35B1', '#C0CA33', '#546E7A', '#FFB300']
PALE = ['#FFCDD2', '#BBDEFB', '#C8E6C9', '#FFE0B2', '#E1BEE7', '#B2DFDB', '#F8BBD0', '#C5CAE9',
        '#DCEDC8', '#D7CCC8', '#B3E5FC', '#FFCCBC', '#D1C4E9', '#F0F4C3', '#CFD8DC', '#FFECB3']


def rgba(colour):
    return tuple(int(colour[i:i + 2], 16) for i in (1, 3, 5)) + (255,)


def png(w=4, h=4, rgba=(255, 255, 255, 255), ring=0):
    """One colour; ring > 0 keeps only a border that wide, the middle clear."""
    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    clear = bytes(4)
    raw = b''.join(b'\0' + b''.join(bytes(rgba) if not ring or min(x, y, w - 1 - x, h - 1 - y) < ring else clear
                                     for x in range(w)) for y in range(h))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def shape(colour, w=None, h=None, kind='rectangle', corners=0, stroke=None, fill=True):
    """An XML shape: filled, or with stroke=(width, colour) only a clear-middled outline."""
    body = '    <solid android:color="%s" />\n' % colour if fill else ''
    if stroke:
        body += '    <stroke android:width="%ddp" android:color="%s" />\n' % stroke
    if corners:
        body += '    <corners android:radius="%ddp" />\n' % corners
    if w:
        body += '    <size android:width="%ddp" android:height="%ddp" />\n' % (w, h or w)
    kind = '' if kind == 'rectangle' else ' android:shape="%s"' % kind
    return ('<shape xmlns:android="http://schemas.android.com/apk/res/android"%s>\n%s</shape>\n' % (kind, body)).encode()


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


def number(name):
    digits = re.findall(r'\d+', name)
    return int(digits[-1]) if digits else 0


# R.mipmap names, plus IconUtils.loadMipmapIds' getIdentifier names
mipmaps = scan('mipmap') | {'%s%02d' % (p, i) for p in ('rmd', 'ktd', 'jdd', 'gdd') for i in range(1, 17)}
groups = ['rmd', 'ktd', 'jdd', 'gdd', 'ic_icons1_', 'ic_icons2_', 'ic_icons3_', 'ic_icons4_', 'ic_icons5_', 'jh_', 'nx_',
          'sy_', 'yd_', 'ys_', 'zm_', 'zr_', 'cy_', 'jc_', 'bk_', 'angle_x_', 'angle_', 'edit_menu', 'tab2_menu']
# ratio tiles (w, h): the crop panel's 1:1 4:3 3:4 16:9, the signature's 1:1 2:3 3:4 9:16
ratios = {'select_1': (12, 12), 'select_2': (16, 12), 'select_3': (12, 16), 'select_4': (16, 9),
          'scale_type01': (12, 12), 'scale_type02': (12, 18), 'scale_type03': (12, 16), 'scale_type04': (9, 16)}
selected_ratios = {'select_1', 'select_2s', 'select_3s', 'select_4s'}  # as CropAdpter shows them
stickers = {'jh_', 'nx_', 'sy_', 'yd_', 'ys_', 'zm_', 'zr_', 'cy_', 'jc_'}
# the editors' tab icons: *s selected, *u unselected
tabs = {'ic_wzs', 'ic_scs', 'ic_bgs', 'ic_cjs'}, {'ic_wzu', 'ic_scu', 'ic_bju', 'ic_cju'}
for old in glob.glob(RES + '/mipmap/*'):
    os.remove(old)
for name in sorted(mipmaps):
    n = number(name)
    group = next((g for g in groups if name.startswith(g)), None)
    c = (n + groups.index(group)) % 16 if group else 0  # a group's colours start at their own place
    ratio = ratios.get(re.sub(r's$', '', name))
    if re.match(r'bg_\d+$', name):  # backgrounds: drawn into a bitmap, stretched over the canvas
        write('%s/mipmap/%s.png' % (RES, name), png(16, 16, rgba(PALE[n % 16])))
        continue
    if re.match(r'bgx_\d+$', name):  # the background list's tiles, in their background's colour
        xml = shape(PALE[n % 16], 40, stroke=(1, '#9E9E9E'))
    elif name.startswith('head_icon'):  # avatar frames lie over the photo: an outline, the middle clear
        xml = shape(STRONG[n % 16], 96, kind='oval', stroke=(8, STRONG[n % 16]), fill=False)
    elif name.startswith('ic_mask'):  # masks: an outline, the middle clear
        xml = shape(STRONG[n % 16], 48, corners=12, stroke=(4, STRONG[n % 16]), fill=False)
    elif name.startswith('ic_v_theme'):  # WeChat bubble styles, in the colour of their bubble pack
        xml = shape(STRONG[number(name[:-3]) % 16], 160, 64, corners=24)
    elif ratio:  # ratio tiles, blue when selected
        colour = '#1E88E5' if name in selected_ratios else '#BDBDBD'
        if name in ('select_1', 'select_1s'):  # also the banner's indicator, which casts them to BitmapDrawable
            write('%s/mipmap/%s.png' % (RES, name), png(ratio[0], ratio[1], rgba(colour)))
            continue
        xml = shape(colour, *ratio)
    elif name in tabs[0] | tabs[1]:
        xml = shape('#0091FF' if name in tabs[0] else '#999999', 24, kind='oval')
    elif name.startswith('icon_set_notice'):  # the ad switch: on green, off grey
        xml = shape('#43A047' if name.endswith('open') else '#BDBDBD', 48, 24, corners=12)
    elif group in stickers:
        xml = shape(STRONG[c], 48, kind='oval')
    elif group in ('edit_menu', 'tab2_menu'):  # menu tiles, unlike the icons they choose between
        xml = shape(PALE[c], 48, 32, stroke=(3, STRONG[c]))
    elif group:  # icons
        xml = shape(STRONG[c], 48, corners=12)
    else:  # placeholders of pictures and icons not loaded yet, and the rest
        xml = shape('#E0E0E0', 48, stroke=(1, '#9E9E9E'))
    write('%s/mipmap/%s.xml' % (RES, name), xml)
shapes = {os.path.basename(p).split('.')[0] for p in glob.glob(RES + '/drawable*/*.xml')
          + glob.glob(ROOT + '/target/aar-unpacked/*/res/drawable*/*')} | {'gradient_%d' % i for i in range(1, 11)}
drawables = scan('drawable') - shapes
for name in drawables:
    write('%s/drawable/%s.xml' % (RES, name), shape('#E0E0E0', 48, stroke=(1, '#9E9E9E')))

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
# masks and borders (蒙版, 遮罩) are outlines with a clear middle
icons = zipped([(name, png(48, 48, rgba(STRONG[i % 16]), 6 if 'mask' in name or 'border' in name or 'arrow' in name else 0))
                for i, name in enumerate(icon_names)])
write(ASSETS + '/theme/description.xml', description)
write(ASSETS + '/theme/icons', icons)
write(ASSETS + '/theme/default.hwt', zipped([('description.xml', description), ('icons', icons)]))
for v in range(1, 7):
    write('%s/theme/v%d' % (ASSETS, v), zipped([('res/drawable-xxhdpi/chatto_bg_normal.png', png(32, 32, rgba(STRONG[v]))),
                                                ('res/drawable-xxhdpi/chatfrom_bg_normal.png', png(32, 32, rgba(PALE[v])))]))
print('mipmaps %d, drawables %d, icons %d, rows %d' % (len(mipmaps), len(drawables), len(icon_names), n))
