// Collecting script of the WebView monitor (WebViewBridge): reports the page timing, the resource
// timings, failed Ajax requests and script errors to the app, through the "_cloudytrace" interface
// or, where there is none (UC WebView), through prompt("cloudytrace:<event>:<data>").
(function () {
  if (window._snapmLoaded) return;
  window._snapmLoaded = true;
  function send(event, data) {
    if (window._cloudytrace && window._cloudytrace[event]) window._cloudytrace[event](data);
    else prompt('cloudytrace:' + event + ':' + data);
  }
  function v(x) { return x === undefined || x === null ? '' : String(x).replace(/\|/g, ' '); }
  var errors = 0, errorNames = [];
  window.addEventListener('error', function (e) {
    errors++;
    errorNames.push(e.error && e.error.name ? e.error.name : 'Error');
    send('onCollectJsError', v(e.message) + '|' + v(e.filename) + '|' + v(e.lineno));
  });
  var open = XMLHttpRequest.prototype.open, sendXhr = XMLHttpRequest.prototype.send;
  XMLHttpRequest.prototype.open = function (m, u) { this._snapmUrl = u; return open.apply(this, arguments); };
  XMLHttpRequest.prototype.send = function () {
    var xhr = this, start = Date.now();
    xhr.addEventListener('loadend', function () {
      if (xhr.status === 0 || xhr.status >= 400) send('onPushAjaxData', v(xhr._snapmUrl) + '|' + xhr.status + '|' + (Date.now() - start));
    });
    return sendXhr.apply(this, arguments);
  };
  function page() {
    var t = performance.timing, s = t.navigationStart, n = navigator, sc = screen;
    var res = performance.getEntriesByType ? performance.getEntriesByType('resource') : [];
    var paint = performance.getEntriesByType ? performance.getEntriesByType('paint') : [];
    var fp = paint.length ? Math.round(paint[0].startTime) : '';
    send('onPushPageData', [typeof _snWebviewKey == 'undefined' ? '' : _snWebviewKey, location.host, '', 'android', '',
      '', '', n.connection ? n.connection.type : '', '', sc.width + '*' + sc.height, n.language, '', '', '',
      t.fetchStart - s, t.domContentLoadedEventEnd - s, t.loadEventEnd - s, fp, t.domInteractive - s,
      errors, errorNames.join(','), res.length].map(v).join('|'));
    res.forEach(function (r) {
      send('onPushResData', [r.name, r.initiatorType, Math.round(r.startTime), r.name.split('/').pop(), Math.round(r.duration),
        r.transferSize, r.encodedBodySize, r.decodedBodySize, Math.round(r.domainLookupEnd - r.domainLookupStart),
        Math.round(r.connectEnd - r.connectStart), r.secureConnectionStart ? Math.round(r.connectEnd - r.secureConnectionStart) : 0,
        Math.round(r.responseStart - r.requestStart), Math.round(r.responseEnd - r.responseStart), '',
        typeof _snWebviewKey == 'undefined' ? '' : _snWebviewKey, '', n.userAgent, '', ''].map(v).join('|'));
    });
  }
  window.quitWebView = function () { send('onSaveResult', 'quit'); };
  if (document.readyState === 'complete') setTimeout(page, 0);
  else window.addEventListener('load', function () { setTimeout(page, 0); });
})();
