#!/usr/bin/env python3
"""Generates placeholder Android resources for every R reference in the Java tree.
Existing resource files are kept (never overwritten), so hand-written ones win; only the top-level views of a page
are regrouped compactly (compact_file).
Usage: genres.py REPO"""
import os, re, sys, zlib, struct, hashlib, glob
from collections import defaultdict, OrderedDict

REPO = sys.argv[1]
RES = os.path.join(REPO, 'src/main/res')
SRC_DIRS = [os.path.join(REPO, 'src/main/java'), os.path.join(REPO, 'stubs')]

files = []
for d in SRC_DIRS:
    for root, _, fs in os.walk(d):
        for f in fs:
            if f.endswith('.java'):
                files.append(os.path.join(root, f))

refs = defaultdict(set)
texts = {}
for f in files:
    t = open(f, encoding='utf-8', errors='replace').read()
    texts[f] = t
    for typ, name in re.findall(r'(?<!android\.)\bR\.(\w+)\.(\w+)', t):
        refs[typ].add(name)

# ---------- class scopes ----------
CLASS_RE = re.compile(r'\b(class|interface|enum)\s+(\w+)')

def scopes(t):
    """list of (start, end, name, parentidx) for class bodies"""
    out = []
    stack = []  # (idx or None) per brace
    pending = None
    i = 0
    n = len(t)
    # strip strings/comments crudely by regex replacement preserving length
    def blank(m):
        g = m.group()
        if g.startswith('"') or g.startswith("'"):
            return g[0] + ' ' * (len(g) - 2) + g[-1]
        return re.sub(r'[^\n]', ' ', g)
    clean = re.sub(r'"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'|//[^\n]*|/\*.*?\*/', blank, t, flags=re.S)
    tokens = re.finditer(r'\b(?:class|interface|enum)\s+(\w+)|[{}]|new\s+[\w.<>]+\s*\([^;{]*\)\s*(?=\{)', clean)
    for m in tokens:
        s = m.group()
        if s == '{':
            if pending is not None:
                parent = next((x for x in reversed(stack) if x is not None), None)
                out.append([m.start(), n, pending, parent])
                stack.append(len(out) - 1)
                pending = None
            else:
                stack.append(None)
        elif s == '}':
            if stack:
                x = stack.pop()
                if x is not None:
                    out[x][1] = m.start()
        elif s.startswith('new'):
            pending = '<anon>'
        else:
            pending = m.group(1)
    return out

def innermost(sc, pos):
    best = None
    for i, (a, b, name, p) in enumerate(sc):
        if a <= pos <= b and (best is None or a > sc[best][0]):
            best = i
    return best

# ---------- type resolution ----------
WIDGET_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
ABSTRACT = {'View': 'View', 'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView', 'AdapterView': 'ListView',
            'CompoundButton': 'CheckBox', 'AbsSpinner': 'Spinner', 'ProgressBar': 'ProgressBar',
            'ViewStub': 'FrameLayout', 'SurfaceView': 'SurfaceView', 'TextureView': 'TextureView'}

def imports_of(t):
    d = {}
    for full in re.findall(r'^import\s+([\w.]+)\s*;', t, re.M):
        d[full.rsplit('.', 1)[1]] = full
    return d

def pkg_of(t):
    m = re.search(r'^package\s+([\w.]+)\s*;', t, re.M)
    return m.group(1) if m else ''

class_index = {}
for f in files:
    base = os.path.basename(f)[:-5]
    class_index.setdefault(base, []).append(f)

def resolve(simple, t, f):
    if simple is None:
        return None
    simple = simple.strip()
    if '<' in simple:
        simple = simple.split('<')[0]
    if simple in ABSTRACT:
        return ABSTRACT[simple]
    imps = imports_of(t)
    outer = simple.split('.')[0]
    if outer in imps:
        full = imps[outer] + simple[len(outer):]
    elif os.path.exists(os.path.join(os.path.dirname(f), outer + '.java')):
        full = pkg_of(t) + '.' + simple
    elif len(class_index.get(outer, [])) == 1:
        # a class of the tree named without its own import (a wildcard one): its file gives the package
        full = pkg_of(texts[class_index[outer][0]]) + '.' + simple
    else:
        # android.widget / android.view default
        return simple if simple[0].isupper() and '.' not in simple else None
    for p in WIDGET_PKGS:
        if full.startswith(p) and full.count('.') == 2:
            return full[len(p):]
    if full.startswith('android.') and not full.startswith('android.support.'):
        return None
    # nested class: turn Outer.Inner into Outer$Inner when Outer is a class
    parts = full.split('.')
    for i in range(len(parts)):
        if parts[i][:1].isupper():
            return '.'.join(parts[:i + 1]) + ''.join('$' + p for p in parts[i + 1:])
    return full

KNOWN_VIEW_BASES = set('''View TextView EditText Button ImageView ImageButton LinearLayout RelativeLayout FrameLayout
ScrollView HorizontalScrollView ListView GridView RadioGroup RadioButton CheckBox Switch ToggleButton ProgressBar SeekBar
RatingBar Spinner WebView ViewPager RecyclerView TextureView SurfaceView ViewFlipper TableLayout Space VideoView
CheckedTextView AutoCompleteTextView ExpandableListView TabLayout CardView ViewGroup AbsListView CompoundButton
AdapterView NestedScrollView SwipeRefreshLayout Toolbar DrawerLayout CoordinatorLayout AppBarLayout
NumberPicker DatePicker TimePicker Chronometer ViewStub ViewAnimator'''.split())

def is_view_type(simple, t, f):
    if simple is None:
        return False
    s = simple.split('<')[0].split('.')[-1]
    if s in KNOWN_VIEW_BASES:
        return True
    return bool(re.search(r'(View|Layout|Button|Text|Bar|Group|Pager|Banner|Picker|Image|Map|Wheel)$', s))

# ---------- collect id usages ----------
# layout uses per file: list of (pos, name, kind) kind: 'page' or 'item'
layout_uses = defaultdict(list)
for f, t in texts.items():
    for m in re.finditer(r'R\.layout\.(\w+)', t):
        before = t[max(0, m.start() - 60):m.start()]
        after = t[m.end():m.end() + 40]
        kind = 'item'
        if 'setContentView' in before or re.search(r'return\s*$', before) or re.search(r'inflate\(\s*$', before) and re.match(r'\s*,\s*container', after):
            kind = 'page'
        layout_uses[f].append((m.start(), m.group(1), kind))

page_layouts = set()
for f, L in layout_uses.items():
    for _, name, kind in L:
        if kind == 'page':
            page_layouts.add(name)
for name in refs['layout']:
    if name.startswith(('activity', 'fragment', 'act_', 'frag')):
        page_layouts.add(name)

# id -> info
id_type = defaultdict(set)   # layout -> {id: type}
layout_ids = defaultdict(OrderedDict)
click_ids = set()
click_files = defaultdict(set)   # id -> the files that click it

def clicked(f, ids):
    for vid in ids:
        click_ids.add(vid)
        click_files[vid].add(f)
unassigned = defaultdict(list)   # (file, scopeidx) -> ids
scope_cache = {}

def sc_of(f):
    if f not in scope_cache:
        scope_cache[f] = scopes(texts[f])
    return scope_cache[f]

def layouts_in_scope(f, si, pos, binding=False):
    """choose a layout for a view id used at pos within scope si of file f."""
    sc = sc_of(f)
    uses = layout_uses.get(f, [])
    while si is not None:
        a, b, name, parent = sc[si]
        direct = [u for u in uses if a <= u[0] <= b and innermost(sc, u[0]) == si]
        if direct:
            if binding:
                pages = [u for u in direct if u[2] == 'page']
                return (pages or direct)[0][1]
            prev = [u for u in direct if u[0] <= pos]
            if prev:
                return prev[-1][1]
            return direct[0][1]
        # a holder class built elsewhere in the file: the layout inflated where it is constructed
        if name != '<anon>':
            for m in re.finditer(r'new\s+' + name + r'\s*\(', texts[f]):
                near = [u for u in uses if m.start() - 400 <= u[0] <= m.end() + 200]
                if near:
                    return min(near, key=lambda u: abs(u[0] - m.start()))[1]
        si = parent
    return None

def chain_of(sc, i):
    """the names of the class of scope i and the classes around it, outermost first"""
    chain = []
    while i is not None:
        if sc[i][2] != '<anon>':
            chain.insert(0, sc[i][2])
        i = sc[i][3]
    return chain

def add(layout, vid, typ):
    cur = layout_ids[layout].get(vid)
    if cur is None or cur == 'View' or (cur in ABSTRACT.values() and typ not in (None, 'View')):
        layout_ids[layout][vid] = typ or cur or 'View'
    elif vid not in layout_ids[layout]:
        layout_ids[layout][vid] = typ or 'View'

def add_unassigned(f, si, vid, typ):
    unassigned[(f, si)].append((vid, typ))

# an activity without a page layout of its own looks its bare findViewById ids up in its subclasses' pages
own_lookups = defaultdict(list)   # (file, scopeidx) -> (id, type, the method that looks it up)

def self_lookup(f, si, pos):
    a, b, name, _ = sc_of(f)[si]
    if not name.endswith('Activity') or re.search(r'\.\s*$', texts[f][max(0, pos - 20):pos]):
        return False
    return not any(a <= u[0] <= b and u[2] == 'page' for u in layout_uses.get(f, []))

def method_at(t, pos):
    ms = re.findall(r'(?:public|protected|private)[\w\s<>\[\]]*?\s(\w+)\s*\([^)]*\)\s*\{', t[:pos])
    return ms[-1] if ms else None

# bindings
for f, t in texts.items():
    base = os.path.basename(f)[:-5]
    for m in re.finditer(r'"(?:field|method)[^"]*method \'', t):
        pass
    if base.endswith('_ViewBinding'):
        target = base[:-len('_ViewBinding')]
        parts = target.split('$')
        tf = os.path.join(os.path.dirname(f), parts[0] + '.java')
        entries = []
        for m in re.finditer(r'Utils\.find(?:Required|Optional)View(?:AsType)?\(\s*source,\s*R\.id\.(\w+),\s*"([^"]*)"(?:,\s*([\w.]+)\.class)?', t):
            vid, desc, typ = m.group(1), m.group(2), m.group(3)
            if 'method' in desc:
                clicked(tf, [vid])
            if typ is None:
                m2 = re.search(r'Utils\.castView\(view,\s*R\.id\.' + vid + r',\s*"[^"]*",\s*([\w.]+)\.class', t)
                if m2:
                    typ = m2.group(1)
            entries.append((vid, resolve(typ, t, f) if typ else 'View'))
        if not os.path.exists(tf):
            continue
        tt = texts[tf]
        sc = sc_of(tf)
        si = None
        # find the scope whose chain of class names is the target's
        for i, (a, b, name, p) in enumerate(sc):
            if chain_of(sc, i) == parts:
                si = i
                break
        lay = layouts_in_scope(tf, si, 0, binding=True) if si is not None else None
        for vid, typ in entries:
            if lay:
                add(lay, vid, typ)
            else:
                add_unassigned(tf, si, vid, typ)
        continue
    sc = sc_of(f)
    # @BindView
    for m in re.finditer(r'@BindView\(\s*R\.id\.(\w+)\s*\)\s*(?:public\s+|protected\s+|private\s+)?([\w.<>]+)\s+\w+', t):
        vid, typ = m.group(1), m.group(2)
        si = innermost(sc, m.start())
        lay = layouts_in_scope(f, si, m.start(), binding=True)
        rt = resolve(typ, t, f)
        (add(lay, vid, rt) if lay else add_unassigned(f, si, vid, rt))
    # @OnClick ids stand in the class's layout as @BindView ones do, unless a checked-in binding sets its clicks
    for m in re.finditer(r'@OnClick\(\s*\{?([^)}]*)', t):
        ids = re.findall(r'R\.id\.(\w+)', m.group(1))
        clicked(f, ids)
        si = innermost(sc, m.start())
        if si is None or os.path.exists(os.path.join(os.path.dirname(f), '$'.join(chain_of(sc, si)) + '_ViewBinding.java')):
            continue
        lay = layouts_in_scope(f, si, m.start(), binding=True)
        for vid in ids:
            (add(lay, vid, None) if lay else add_unassigned(f, si, vid, None))
    for m in re.finditer(r'case\s+R\.id\.(\w+)\s*:', t):
        clicked(f, [m.group(1)])
    # findViewById
    fields = {}
    for m in re.finditer(r'(?:^|[;{}\s])([A-Z][\w.]*(?:<[^>]*>)?)\s+(\w+)\s*[;=,)]', t):
        fields.setdefault(m.group(2), m.group(1))
    HOLDER_TYPES = {'setText': 'TextView', 'setTextColor': 'TextView', 'setImageRes': 'ImageView', 'setImageResource': 'ImageView',
                    'setImageUrl': 'ImageView', 'setImageBitmap': 'ImageView'}
    for m in re.finditer(r'\w+\.(get|getView|setText|setTextColor|setVisible|setImageRes|setImageResource|setImageUrl|setImageBitmap|setOnClickListener)\(\s*R\.id\.(\w+)', t):
        vid = m.group(2)
        si = innermost(sc, m.start())
        lay = layouts_in_scope(f, si, m.start())
        typ = HOLDER_TYPES.get(m.group(1), 'View')
        (add(lay, vid, typ) if lay else add_unassigned(f, si, vid, typ))
    for m in re.finditer(r'findViewById\(\s*R\.id\.(\w+)\s*\)', t):
        vid = m.group(1)
        before = t[max(0, m.start() - 200):m.start()]
        typ = None
        mc = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*\(?\s*[\w.()]*$', before)
        if mc:
            typ = mc.group(1)
        else:
            md = re.search(r'([A-Z][\w.]*(?:<[^>]*>)?)\s+\w+\s*=\s*[\w.()]*$', before)
            if md:
                typ = md.group(1)
            else:
                ma = re.search(r'(\w+)\s*=\s*[\w.()]*$', before)
                if ma and ma.group(1) in fields:
                    typ = fields[ma.group(1)]
        if typ and not is_view_type(typ, t, f):
            typ = None
        rt = resolve(typ, t, f) if typ else 'View'
        si = innermost(sc, m.start())
        if si is not None and self_lookup(f, si, m.start()):
            own_lookups[(f, si)].append((vid, rt, method_at(t, m.start())))
            continue
        lay = layouts_in_scope(f, si, m.start())
        (add(lay, vid, rt) if lay else add_unassigned(f, si, vid, rt))

# the ids given with a layout to creatDialog (and the like: a layout, then an int[] of ids) are its clickable views
for f, t in texts.items():
    for m in re.finditer(r'R\.layout\.(\w+)\s*,\s*new\s+int\[\]\s*\{([^}]*)\}', t):
        for vid in re.findall(r'R\.id\.(\w+)', m.group(2)):
            add(m.group(1), vid, None)
            clicked(f, [vid])

# clicked views: a listener set on the view found by its id, or on the field or variable that holds it
var_ids = defaultdict(lambda: defaultdict(set))   # file -> variable -> ids
for f, t in texts.items():
    base = os.path.basename(f)[:-5]
    if base.endswith('_ViewBinding'):
        tf = os.path.join(os.path.dirname(f), base[:-len('_ViewBinding')].split('$')[0] + '.java')
        for m in re.finditer(r'target\.(\w+)\s*=\s*Utils\.\w+\(\s*\w+,\s*R\.id\.(\w+)', t):
            var_ids[tf][m.group(1)].add(m.group(2))
    for m in re.finditer(r'(\w+)\s*=\s*(?:\(\s*[\w.<>]+\s*\)\s*)?(?:[\w.()]+\.)?findViewById\(\s*R\.id\.(\w+)\s*\)', t):
        var_ids[f][m.group(1)].add(m.group(2))
    for m in re.finditer(r'@BindView\(\s*R\.id\.(\w+)\s*\)\s*(?:\w+\s+)*?[\w.<>]+\s+(\w+)\s*;', t):
        var_ids[f][m.group(2)].add(m.group(1))
for f, t in texts.items():
    for m in re.finditer(r'R\.id\.(\w+)\s*\)+\s*\.setOnClickListener|setOnClickListener\(\s*R\.id\.(\w+)', t):
        clicked(f, [m.group(1) or m.group(2)])
    for m in re.finditer(r'setIndependentViews\(([^)]*)\)', t):
        clicked(f, re.findall(r'R\.id\.(\w+)', m.group(1)))
    for m in re.finditer(r'\b(\w+)\s*\.setOnClickListener\(', t):
        clicked(f, var_ids[f].get(m.group(1), ()))

def block(t, i):
    """the text from the brace at i to its match"""
    depth = 0
    for j in range(i, len(t)):
        depth += {'{': 1, '}': -1}.get(t[j], 0)
        if depth == 0:
            return t[i:j + 1]
    return t[i:]

# radio buttons stand in the group whose checked id the code compares with them; a view the code shows only
# when it is not shown (a toggle) starts gone; public void m(View) methods nothing calls are android:onClick handlers
radio_of = defaultdict(list)
gone_ids = set()
held_by = defaultdict(list)   # a toggled view -> the lists whose adapter its toggle fills
onclick_of = defaultdict(list)
for f, t in texts.items():
    pairs = [(m.group(1), m.group(2)) for m in
             re.finditer(r'(\w+)\.(?:getCheckedRadioButtonId\(\)\s*==\s*|check\(\s*)R\.id\.(\w+)', t)]
    for m in re.finditer(r'switch\s*\(\s*(\w+)\.getCheckedRadioButtonId\(\)\s*\)\s*\{|(\w+)\.setOnCheckedChangeListener\(\s*new\s+RadioGroup\.', t):
        body = block(t, t.index('{', m.end() - 1))
        pairs += [(m.group(1) or m.group(2), b) for b in re.findall(r'(?:==\s*|case\s+)R\.id\.(\w+)', body)]
    for var, b in pairs:
        for g in var_ids[f].get(var, ()):
            if b not in radio_of[g]:
                radio_of[g].append(b)
    for m in re.finditer(r'if\s*\(\s*!\s*(\w+)\.isShown\(\)\s*\)\s*\{', t):
        if re.search(r'\b%s\.setVisibility\(View\.VISIBLE\)' % m.group(1), block(t, m.end() - 1)):
            gone_ids.update(var_ids[f].get(m.group(1), ()))
            named = set(re.findall(r'\b(\w+)\.', block(t, m.end() - 1)))
            lists = [i for v, a in re.findall(r'(\w+)\.setAdapter\(\s*(\w+)\s*\)', t) if a in named for i in var_ids[f].get(v, ())]
            for g in var_ids[f].get(m.group(1), ()):
                held_by[g] += [i for i in lists if i not in held_by[g]]
    sc = sc_of(f)
    for m in re.finditer(r'(@\w+[^\n]*\n\s*)?public\s+void\s+(\w+)\s*\(\s*(?:final\s+)?View\s+\w+\s*\)', t):
        if m.group(1) or len(re.findall(r'\b%s\s*\(' % m.group(2), t)) > 1:
            continue
        si = innermost(sc, m.start())
        lay = layouts_in_scope(f, si, m.start(), binding=True)
        if lay in page_layouts:
            onclick_of[lay].append(m.group(2))

# propagate ids of layout-less base classes to the layouts of their subclasses
subclasses = defaultdict(list)
for f, t in texts.items():
    for m in re.finditer(r'\bclass\s+(\w+)(?:<[^>]*>)?\s+extends\s+(\w+)', t):
        subclasses[m.group(2)].append((f, m.group(1)))
for (f, si), lst in unassigned.items():
    if si is None:
        continue
    name = sc_of(f)[si][2]
    todo = list(subclasses.get(name, []))
    seen = set()
    while todo:
        sf, sname = todo.pop()
        if (sf, sname) in seen:
            continue
        seen.add((sf, sname))
        ssc = sc_of(sf)
        ssi = next((i for i, s in enumerate(ssc) if s[2] == sname), None)
        lay = layouts_in_scope(sf, ssi, 0, binding=True) if ssi is not None else None
        if lay:
            for vid, typ in lst:
                add(lay, vid, typ)
        else:
            todo.extend(subclasses.get(sname, []))
# the setters an activity's subclass calls bring the ids they look up into the subclass's page (clicked there
# when the setter clicks them)
for (f, si), lst in own_lookups.items():
    base_clicks = {vid for vid, _, _ in lst if f in click_files[vid]}
    for vid in base_clicks:
        click_files[vid].discard(f)
    todo = [(sf, sname, set()) for sf, sname in subclasses.get(sc_of(f)[si][2], [])]
    while todo:
        sf, sname, called = todo.pop()
        ssc = sc_of(sf)
        ssi = next((i for i, s in enumerate(ssc) if s[2] == sname), None)
        if ssi is None:
            continue
        a, b = ssc[ssi][:2]
        called = called | {m for _, _, m in lst if re.search(r'\b%s\s*\(' % m, texts[sf][a:b])}
        lay = layouts_in_scope(sf, ssi, 0, binding=True)
        if lay in page_layouts:
            for vid, typ, m in reversed(lst):
                if m in called:
                    if vid in base_clicks:
                        click_files[vid].add(sf)
                    new = vid not in layout_ids[lay]
                    add(lay, vid, typ)
                    if new:   # a title bar's view, at the top
                        layout_ids[lay].move_to_end(vid, last=False)
        else:
            todo.extend((xf, xname, called) for xf, xname in subclasses.get(sname, []))

def clicked_in(layout, vid):
    """whether a file that inflates the layout clicks the id"""
    return any(f in click_files[vid] for f, L in layout_uses.items() if any(u[1] == layout for u in L))

def img_colour(name):
    m = re.search(r'([0-9a-fA-F]{6})', name)
    if m:
        c = m.group(1)
        return tuple(int(c[i:i + 2], 16) for i in (0, 2, 4))
    for k, v in (('white', (255, 255, 255)), ('gray', (200, 200, 200)), ('ccc', (204, 204, 204)),
                 ('green', (18, 193, 150)), ('orange', (233, 132, 33)), ('red', (226, 55, 55))):
        if k in name:
            return v
    h = hashlib.md5(name.encode()).digest()
    return (40 + h[0] % 180, 40 + h[1] % 180, 40 + h[2] % 180)

# ---------- writers ----------
def write(path, content, force=False):
    if os.path.exists(path) and not force:
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as fh:
        fh.write(content)

def words(vid):
    s = re.sub(r'^(tv|btn|bt|iv|ll|rl|fl|lv|rv|rb|cb|et|img|ry|txt|sw|ib|view|v)_?(?=[A-Za-z])', '', vid)
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1 \2', s).replace('_', ' ').strip().lower()
    return s or vid

FULL_H = {'ListView', 'GridView', 'ExpandableListView', 'WebView', 'ScrollView', 'android.support.v7.widget.RecyclerView',
          'android.support.v4.view.ViewPager', 'android.support.v4.widget.NestedScrollView'}

def view_xml(vid, typ, page, children='', layout=None):
    typ = typ or 'View'
    attrs = ['android:id="@+id/%s"' % vid, 'android:layout_width="match_parent"']
    tag = typ
    if '$' in typ:
        tag = 'view'
        attrs.insert(0, 'class="%s"' % typ)
    short = typ.split('.')[-1].split('$')[-1]
    if short in ('ImageView', 'ImageButton', 'CircleImageView') or short.endswith('ImageView'):
        attrs[1] = 'android:layout_width="48dp"'
        attrs.append('android:layout_height="48dp"')
        if clicked_in(layout, vid):
            # a clicked image shows: a solid colour of its own
            attrs.append('android:background="#%02X%02X%02X"' % img_colour(vid))
    elif typ in FULL_H or short in ('TextureMapView', 'MapView', 'RecyclerView', 'ViewPager', 'SmartRefreshLayout', 'Banner'):
        if page:
            attrs.append('android:layout_height="0dp"')
            attrs.append('android:layout_weight="1"')
        else:
            attrs.append('android:layout_height="120dp"')
    elif short == 'View':
        attrs.append('android:layout_height="1dp"')
    else:
        attrs.append('android:layout_height="wrap_content"')
    if (vid in click_ids or vid in grouped) and short in ('TextView', 'Button', 'CheckBox', 'RadioButton'):
        attrs.append('android:text="%s"' % words(vid))
    if short == 'View' and children:
        tag = 'FrameLayout'
        attrs[-1] = 'android:layout_height="wrap_content"'
    elif short == 'View' and vid in click_ids:
        tag = 'TextView'
        attrs[-1] = 'android:layout_height="wrap_content"'
        attrs.append('android:text="%s"' % words(vid))
    if vid in gone_ids:
        attrs.append('android:visibility="gone"')
    if short in CONTAINERS and vid in click_ids and not children:
        children = text_xml(words(vid))
    if not children:
        return '    <%s\n        %s />\n' % (tag, '\n        '.join(attrs))
    many = len(re.findall(r'^    <[^/]', children, re.M)) > 1
    if many and short == 'LinearLayout':
        attrs.append('android:orientation="vertical"')
    elif many and short != 'RadioGroup':
        children = '    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"\n' \
                   '        android:orientation="vertical">\n%s    </LinearLayout>\n' % indent(children)
    return '    <%s\n        %s>\n%s    </%s>\n' % (tag, '\n        '.join(attrs), indent(children), tag)

CONTAINERS = ('LinearLayout', 'RelativeLayout', 'FrameLayout')
grouped = {b for bs in radio_of.values() for b in bs}

def short_of(typ):
    return (typ or 'View').split('.')[-1].split('$')[-1]

def indent(xml):
    return ''.join('    ' + line for line in xml.splitlines(True))

def text_xml(word, extra=''):
    return ('    <TextView\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"\n'
            '%s        android:text="%s" />\n') % (extra, word)

# ---------- compact pages: the title bar in one row at the top, other fixed views in rows of equal cells ----------
TITLE_IDS = ('llBack', 'tvTitle', 'tv_TitleLeft', 'tv_TitleRight', 'tv_TitleRightImg', 'ivUserHeadImg')
CELLS = 5   # fixed views a row holds

def top_views(body):
    """the root's children, each as its text"""
    views, cur, opening = [], [], True
    for line in body.splitlines(True):
        if line.strip() or cur:
            cur.append(line)
        if opening and line.rstrip().endswith('>'):
            opening = False
            if line.rstrip().endswith('/>'):
                views.append(''.join(cur))
                cur, opening = [], True
        elif not opening and line.startswith('    </'):
            views.append(''.join(cur))
            cur, opening = [], True
    return views

def row(cells):
    """one horizontal row, each view an equal-width cell"""
    cells = ''.join(indent(re.sub(r'android:layout_width="[^"]*"', 'android:layout_width="0dp"\n        android:layout_weight="1"', v, 1))
                    for v in cells)
    return ('    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"\n'
            '        android:orientation="horizontal">\n%s    </LinearLayout>\n') % cells

def compact(body):
    """a page's children: weighted views and rows already made stay, runs of other views become rows"""
    views = top_views(body)
    head = lambda v: v[:v.index('>')]
    title = sorted((v for v in views if re.search(r'@\+id/(%s)"' % '|'.join(TITLE_IDS), head(v))),
                   key=lambda v: TITLE_IDS.index(re.search(r'@\+id/(\w+)"', head(v)).group(1)))
    out, run = [row(title)] if title else [], []
    for v in views + [None]:
        if v in title:
            continue
        if v is None or 'layout_weight' in head(v) or ('@+id/' not in head(v) and 'horizontal' in head(v)):
            out += [row(run[i:i + CELLS]) for i in range(0, len(run), CELLS)]
            run = []
            out += [v] if v else []
        else:
            run.append(v)
    return ''.join(out)

def compact_file(path):
    """an existing page (a vertical LinearLayout filling its parent) regrouped the same way"""
    t = open(path, encoding='utf-8').read()
    m = re.match(r'(<\?xml[^\n]*\n<LinearLayout\b[^>]*>\n)(.*)(</LinearLayout>\n?)$', t, re.S)
    if m and 'android:layout_height="match_parent"' in m.group(1) and 'orientation="vertical"' in m.group(1):
        body = compact(m.group(2))
        if body != m.group(2):
            write(path, m.group(1) + body + m.group(3), force=True)

for name in sorted(refs['layout']):
    page = name in page_layouts
    views = layout_ids.get(name, {})
    inner = defaultdict(list)   # container -> the views it holds
    for g in views:
        if short_of(views[g]) == 'RadioGroup':
            inner[g] = [(b, 'RadioButton') for b in radio_of.get(g, [])]
        if held_by.get(g):
            inner[g] = [(c, views[c]) for c in held_by[g] if c in views]
    # a row's one clicked container holds the row's other plain views, so a tap on the row reaches it
    rows = [v for v, t in views.items() if short_of(t) in CONTAINERS and v in click_ids]
    if not page and len(rows) == 1:
        inner[rows[0]] = [(v, t) for v, t in views.items() if v not in click_ids and short_of(t) not in CONTAINERS]
    held = {v for lst in inner.values() for v, _ in lst}
    body = ''.join(view_xml(v, t, page, ''.join(view_xml(c, ct, False, '', name) for c, ct in inner[v]), name)
                   for v, t in views.items() if v not in held)
    body += ''.join(text_xml(words(m), '        android:onClick="%s"\n' % m) for m in onclick_of.get(name, []))
    content = ('<?xml version="1.0" encoding="utf-8"?>\n'
               '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
               '    android:layout_width="match_parent"\n'
               '    android:layout_height="%s"\n'
               '    android:orientation="vertical">\n%s</LinearLayout>\n') % ('match_parent' if page else 'wrap_content', body)
    write(os.path.join(RES, 'layout', name + '.xml'), content)
for path in sorted(glob.glob(os.path.join(RES, 'layout', '*.xml'))):
    compact_file(path)

# ids
ids = sorted(refs['id'])
write(os.path.join(RES, 'values/ids.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
      ''.join('    <item name="%s" type="id" />\n' % i for i in ids) + '</resources>\n', force=True)

# colours
NAMED = {'black': '#000000', 'white': '#FFFFFF', 'gray': '#999999', 'colorPrimary': '#0089FF',
         'color_green': '#12C196', 'color_text_green': '#10C196', 'color_333': '#333333'}
def colour(name):
    if name in NAMED:
        return NAMED[name]
    m = re.search(r'([0-9a-fA-F]{6})$', name)
    if m:
        return '#' + m.group(1).upper()
    h = hashlib.md5(name.encode()).digest()
    return '#%02X%02X%02X' % (60 + h[0] % 140, 60 + h[1] % 140, 60 + h[2] % 140)
write(os.path.join(RES, 'values/colors.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
      ''.join('    <color name="%s">%s</color>\n' % (c, colour(c)) for c in sorted(refs['color'])) + '</resources>\n')

def dimen(name):
    m = re.match(r'w(\d+)dp$', name)
    if m:
        return '%sdp' % (round(int(m.group(1)) * 0.48, 1))
    return '48dp'
write(os.path.join(RES, 'values/dimens.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
      ''.join('    <dimen name="%s">%s</dimen>\n' % (d, dimen(d)) for d in sorted(refs['dimen'])) + '</resources>\n')

# images
def png(path, rgb, size=24):
    if os.path.exists(path):
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    raw = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))
    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

for d in refs['drawable']:
    if not glob.glob(os.path.join(RES, 'drawable*', d + '.*')):
        png(os.path.join(RES, 'drawable', d + '.png'), img_colour(d))
for d in refs['mipmap']:
    if not glob.glob(os.path.join(RES, 'mipmap*', d + '.*')):
        png(os.path.join(RES, 'mipmap-xhdpi', d + '.png'), img_colour(d))
