// Shows a textile description: blank lines split paragraphs, a line break becomes <br>,
// *text* is bold and _text_ italic. The optional extra HTML goes after it.
function textileToHtml(textile) {
    var html = textile.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;')
        .replace(/\*([^*\n]+)\*/g, '<b>$1</b>').replace(/\b_([^_\n]+)_\b/g, '<i>$1</i>');
    return '<p>' + html.split(/\n\s*\n/).join('</p><p>').replace(/\n/g, '<br>') + '</p>';
}

function updateTextile(description, extra) {
    document.getElementById('content').innerHTML = textileToHtml(description) + (extra || '');
}
